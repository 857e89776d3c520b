/*
 * Shows a two-column grid of home categories fetched from the server, with a nested HomeFragment
 * and a search menu. onCreateView builds the click listener and AppHelper. When a network is
 * available it calls loadCategories, which posts an encoded request and, on success, refills the
 * shared categories list, appends a final "view all" entry and installs a new CategoryAdapter. The
 * listener and loadCategories depend on each other through that last entry: clicking the last
 * position forwards to moreButton, which opens AllCategoriesActivity. setHasOptionsMenu makes the
 * host call onCreateOptionsMenu, where submitting a search swaps the main frame for a
 * SearchFragment.
 */
package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.adapter.CategoryAdapter;
import app.listener.StatusClickListener;
import com.example.status.item.CategoryItem;

import androidx.core.view.MenuItemCompat;

import com.example.status.Activity.AllCategoriesActivity;
import com.example.status.Activity.CategoryDetailsActivity;
import com.example.status.Activity.Language;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.example.status.Util.DataEncoder;
import com.example.status.Util.GridSpacingDecoration;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import khwaja.garib.nawaz.ajmer.status.video.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment2 extends Fragment {

    /**
     * The button of this instance's view; it is hidden each
     * time a view is created.
     */
    private FloatingActionButton fabHome;
    private ProgressBar progressBar;
    private AppHelper utils;
    private RecyclerView recyclerView;
    private CategoryAdapter adapter;
    /**
     * Created in onCreateView before the listener that reads its size. loadCategories clears and
     * refills this same list, and the adapter is built over it, so after a successful load the
     * last index is the "view all" entry.
     */
    private List<CategoryItem> categories;
    /**
     * Built in onCreateView and passed both to AppHelper and to every CategoryAdapter this
     * fragment creates.
     */
    private StatusClickListener listener;
    private MaterialButton moreButton;

    /**
     * Needs onCreateView to have run first, because it uses categories, progressBar and utils,
     * which are set there.
     */
    private void loadCategories() {
        categories.clear();
        progressBar.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            final AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            // The request body starts as the Gson tree of a DataEncoder built from the activity,
            // so the fields DataEncoder serialises are sent alongside method_name.
            JsonObject jsonRequestBody = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
            jsonRequestBody.addProperty("method_name", "home_cat_list");

            String languageIds = utils.preferences.getString(utils.languageKey,""); // Holds multiple ids in comma separated => a,b,c,d

            // When the preference is empty, the request carries no lang_ids key at all rather than
            // an empty array.
            if (!languageIds.equals(""))
            {
                JsonArray array = new JsonArray();
                // Each id goes through Integer.parseInt, so a stored value of "3,7" becomes the
                // JSON array [3,7]; a non-numeric piece makes parseInt throw NumberFormatException
                // out of this method.
                String[] ids = languageIds.split(",");

                for (int i = 0; i < ids.length; i++)
                    array.add(Integer.parseInt(ids[i]));

                jsonRequestBody.add("lang_ids",array);
            }

            // The whole JSON text is encoded by DataEncoder.encode and sent as the single form
            // field "data" of the POST.
            params.put("data", DataEncoder.encode(jsonRequestBody.toString()));

            client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    // The callback can arrive after the fragment has left its activity; this check
                    // skips parsing and UI work in that case, but the progress bar below is still
                    // hidden.
                    if (getActivity() != null) {
                        String responseStr = new String(response);
                        try {
                            JSONObject jsonObject = new JSONObject(responseStr);
                            // A response that carries the status key is treated as a message, not
                            // data: status "-2" shows the message in a dialog, any other status
                            // shows it in a toast, and the grid is left unchanged.
                            if (jsonObject.has(AppConstants.responseStatusKey)) {
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                if (status.equals("-2")) {
                                    utils.showDialog(message);
                                } else {
                                    utils.showToast(message);
                                }
                            } else {
                                // Otherwise the data array is read. Each element must have all six
                                // string fields; a missing one throws JSONException, which shows
                                // the retry toast and leaves any categories already added in the
                                // list without a new adapter.
                                JSONArray jsonArray = jsonObject.getJSONArray(AppConstants.dataKey);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json = jsonArray.getJSONObject(i);
                                    String cid = json.getString("cid");
                                    String categoryName = json.getString("category_name");
                                    String categoryImage = json.getString("category_image");
                                    String categoryImageThumb = json.getString("category_image_thumb");
                                    String startColor = json.getString("start_color");
                                    String endColor = json.getString("end_color");


                                    CategoryItem category = new CategoryItem(cid, categoryName, categoryImage, categoryImageThumb, startColor,endColor);
                                    categories.add(category);
                                }

                                String startColor = "";
                                String endColor = "";

                                // The trailing entry copies the first category's gradient colours;
                                // with an empty array both colours keep their empty initial values
                                // and the list holds only that entry.
                                if (categories != null && categories.size() != 0)
                                {
                                    startColor = categories.get(0).getStartColor();
                                    endColor = categories.get(0).getEndColor();
                                }

                                // Add last item
                                categories.add(categories.size(), new CategoryItem("",getResources().getString(R.string.view_all_cat),"no","no",startColor,endColor));

                                // A new adapter is created on each successful load rather than
                                // updating the old one, and the listener relies on the appended
                                // entry being last.
                                adapter = new CategoryAdapter(utils,getActivity(), categories, "",listener);
                                recyclerView.setAdapter(adapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            utils.showToast(getResources().getString(R.string.failed_try_again));
                        }
                    }
                    // Runs on every success callback, including status messages and parse
                    // failures.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // Hidden before the activity check so the spinner stops even when no toast can
                    // be shown.
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() == null) return;
                    utils.showToast(getResources().getString(R.string.failed_try_again));
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first removes items the activity or other fragments already added, so only the
        // items from search_lg_menu remain.
        menu.clear();
        inflater.inflate(R.menu.search_lg_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.ic_search_lg);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting without a network shows a toast and leaves the screen unchanged.
                if (utils.isNetworkAvailable()) {
                    Fragment fragment = new SearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("search_menu", s);
                    bundle.putString("typeLayout", "Landscape");
                    fragment.setArguments(bundle);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // The query text doubles as the fragment tag. The transaction goes on the back
                    // stack as "Search", so Back returns to this screen, and
                    // commitAllowingStateLoss lets it commit even after the activity's state has
                    // been saved.
                    transaction.replace(R.id.frameLayout_main, fragment, s);
                    transaction.addToBackStack("Search");
                    transaction.commitAllowingStateLoss();
                } else {
                    utils.showToast(getResources().getString(R.string.internet_connection));
                }
                // Returning false leaves the SearchView's own submit handling in place after the
                // fragment swap.
                return false;
            }
        });

        MenuItem language = menu.findItem(R.id.search_language);
        language.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Opens the Language screen with the extra type set to "menu"; returning false
                // lets the menu continue its normal handling of the click.
                Intent intent = new Intent(getActivity(), Language.class).putExtra("type","menu");
                startActivity(intent);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_main_fragment, container, false);

        // Must exist before the listener and loadCategories run, since both read it.
        categories = new ArrayList<>();

        listener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String categoryName, String type, String statusType, String id, String image) {
                // The final position is the "view all" entry appended by loadCategories, so the
                // click reuses moreButton's handler instead of opening a category.
                if (position == (categories.size() - 1)) {
                    moreButton.performClick();
                } else {
                    // The id and name go both into the nested bundle and into top-level extras;
                    // type "home_category" and typeLayout "Landscape" go only into the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    bundle.putString("category_name", categoryName);
                    bundle.putString("type", "home_category");
                    bundle.putString("typeLayout", "Landscape");
                    Intent intent = new Intent(getContext(), CategoryDetailsActivity.class);
                    intent.putExtra("bundle",bundle);
                    intent.putExtra("id", id);
                    intent.putExtra("category_name", categoryName);
                    startActivity(intent);
                }
            }
        };

        // Created after the listener because AppHelper takes it. loadCategories and the menu
        // callbacks use utils, so they require this view to have been created first.
        utils = new AppHelper(getActivity(),listener);
        fabHome = view.findViewById(R.id.fab_home_main);
        fabHome.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progressBar_home_main_fragment);
        moreButton = view.findViewById(R.id.button_more_category_home);
        recyclerView = view.findViewById(R.id.recyclerView_home_main_fragment);
        // Two columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2,RecyclerView.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(2, 5, true));

        // When offline, both the category request and the nested HomeFragment are skipped. When
        // online, the nested fragment goes into frameLayout_home_main through the child fragment
        // manager, tagged with the home string.
        if (utils.isNetworkAvailable()) {
            loadCategories();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.frameLayout_home_main, new HomeFragment(),getResources().getString(R.string.home));
            transaction.commitAllowingStateLoss();
        } else {
            utils.showToast(getResources().getString(R.string.internet_connection));
            // Hides the progress bar here, because loadCategories, which would otherwise hide it,
            // is never called.
            progressBar.setVisibility(View.GONE);
        }

        // Opens AllCategoriesActivity with type "home_category" in a bundle; the grid's last item
        // reaches this same handler through performClick.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "home_category");
                Intent intent =  new Intent(getContext(), AllCategoriesActivity.class);
                intent.putExtra("bundle",bundle);
                startActivity(intent);
            }
        });

        // Without this call the host never invokes onCreateOptionsMenu, so the search and language
        // items would not appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
