/*
 * Shows a vertical list of statuses related to one post and category, loaded from the server one
 * page at a time. Tapping an item opens a detail fragment, and the search field opens a search
 * fragment. onCreateView reads the post id, category id, type and layout filter from the
 * arguments, and every page request sends them. loadCurrentPage picks the user id and calls
 * requestRelatedPage, and the endless scroll listener repeats this with the next page. A null
 * adapter means nothing has been shown yet, page is rolled back when a page cannot be fetched, and
 * reachedEnd stops requests once an empty page arrives.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.adapter.LandscapeAdapter;
import app.listener.StatusClickListener;
import app.model.StatusItem;

import androidx.core.view.MenuItemCompat;

import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.example.status.Util.DataEncoder;
import com.example.status.Util.EndlessScrollListener;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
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

public class RelatedStatusFragment extends Fragment {

    private AppHelper statusHelper;
    private ProgressBar progressBar;
    private MaterialTextView emptyText;
    private RecyclerView recyclerView;
    private LandscapeAdapter adapter;
    private StatusClickListener itemClickListener;
    private LayoutAnimationController layoutAnimation;
    /**
     * Becomes true only when a page after the first one comes back empty while an adapter exists.
     */
    private Boolean reachedEnd = false;
    /**
     * One-based page sent with each request. It is raised only by the delayed scroll task and
     * lowered again when that page cannot be fetched.
     */
    private int page = 1;
    /**
     * Handed to the adapter on the first non-empty reply. Later pages are appended here before
     * notifyDataSetChanged.
     */
    private List<StatusItem> statusList;
    /**
     * Read from the arguments each time the view is created. type goes to the adapter and the
     * other three go into every request.
     */
    private String type, postId, catId, typeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);

        statusList = new ArrayList<>();
        // Every tap adds a StatusDetailFragment over frameLayout_main with the status id, type,
        // status type and position. It is put on the back stack under the category name, so Back
        // returns to this list.
        itemClickListener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String catName, String type, String statusType, String statusId, String statusLayout) {
                StatusDetailFragment statusDetailFragment = new StatusDetailFragment();
                statusDetailFragment.setStatusHelper(statusHelper);

                Bundle bundle = new Bundle();
                bundle.putString("id", statusId);
                bundle.putString("type", type);
                bundle.putString("status_type", statusType);
                bundle.putInt("position", position);
                statusDetailFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frameLayout_main, statusDetailFragment, catName);
                fragmentTransaction.addToBackStack(catName);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        statusHelper = new AppHelper(getActivity(), itemClickListener);
        // getArguments() must not be null here. The fragment expects to be created with type,
        // post_id, cat_id and typeLayout.
        type = getArguments().getString("type");
        postId = getArguments().getString("post_id");
        catId = getArguments().getString("cat_id");
        typeLayout = getArguments().getString("typeLayout");

        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = (MaterialTextView) view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_portrait_fragment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, which saves a
        // relayout of the RecyclerView on each new page.
        recyclerView.setHasFixedSize(true);

        // Ignores the listener's nextPage count; paging follows the page field alone.
        recyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int nextPage, int totalItemsCount) {
                if (!reachedEnd) {
                    // Waits one second before raising page and loading, so each onLoadMore that
                    // gets past reachedEnd requests exactly one more page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadCurrentPage();
                        }
                    }, 1000);
                } else {
                    // Once the end is reached, scrolling only repeats the end marker and sends no
                    // request.
                    adapter.showEndOfList();
                }
            }
        });

        // The first request goes out with page 1 while adapter is still null.
        loadCurrentPage();

        setHasOptionsMenu(true);
        return view;
    }

    /////////////////// NETWORK METHODS START /////////////////

    private void loadCurrentPage() {
        // Does nothing without an activity. A logged-in user sends the stored user id, and anyone
        // else sends "0". Example: offline with page at 4, page falls back to 3, so the next
        // scroll retries page 4.
        if (getActivity() != null) {
            if (statusHelper.isOnline()) {

                if (statusHelper.preferences.getBoolean(statusHelper.loggedInKey, false)) {
                    requestRelatedPage(statusHelper.preferences.getString(statusHelper.userIdKey, null), postId, catId, typeLayout);
                } else {
                    requestRelatedPage("0", postId, catId, typeLayout);
                }
            } else {
                if (page > 1) page--; // offline: this page was not asked for
                statusHelper.showToast(getResources().getString(R.string.internet_connection));
            }
        }
    }

    /**
     * Posts the request for the current page and appends the reply to statusList. With no adapter
     * yet, the list is cleared first and the progress bar shown.
     */
    private void requestRelatedPage(final String userId, String post_id, String cat_id, String typeLayout) {
        if (adapter == null) {
            statusList.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            // The body starts from the fields of a DataEncoder for this activity, read by Gson. It
            // then gets the method name, post and category ids, user id, page, the layout as
            // filter_value and the saved language ids (empty string if none). The JSON text is
            // then encoded into the data parameter.
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
            jsonObject.addProperty("method_name", "related_status");
            jsonObject.addProperty("post_id", post_id);
            jsonObject.addProperty("cat_id", cat_id);
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("page", page);
            jsonObject.addProperty("filter_value", typeLayout);
            jsonObject.addProperty("lang_ids", statusHelper.preferences.getString(statusHelper.langIdsKey, ""));

            // put encoded data to parameters
            params.put("data", DataEncoder.encode(jsonObject.toString()));

            client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    // The progress bar is hidden before the activity check, so it is cleared even
                    // after the fragment has detached.
                    progressBar.setVisibility(View.GONE);
                    if (page > 1) page--; // the failed page was not loaded
                    if (getActivity() == null) return;
                    statusHelper.showToast(getResources().getString(R.string.failed_try_again));
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (getActivity() != null) {
                        String data = new String(bytes);
                        try {
                            JSONObject mainJson = new JSONObject(data);
                            // An error reply holds a status and message instead of data. "-2"
                            // shows a dialog and any other status a toast, and statusList stays as
                            // it was.
                            if (mainJson.has(AppConstants.ERROR_KEY)) {
                                String errorCode = mainJson.getString("status");
                                String msg = mainJson.getString("message");

                                if (errorCode.equals("-2")) {
                                    statusHelper.showDialog(msg);
                                } else {
                                    statusHelper.showToast(msg);
                                }
                            } else {
                                JSONArray jsonArray = mainJson.getJSONArray(AppConstants.DATA_KEY);
                                // Every field is read with getString, so one missing key throws
                                // JSONException. That stops the loop and shows the failure toast,
                                // while rows already added stay in statusList.
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject jsonObject = null;
                                    jsonObject = jsonArray.getJSONObject(k);

                                    String id = jsonObject.getString("id");
                                    String statusType = jsonObject.getString("status_type");
                                    String statusTitle = jsonObject.getString("status_title");
                                    String statusThumbLayout = jsonObject.getString("status_layout");
                                    String statusThumbPathB = jsonObject.getString("status_thumbnail_b");
                                    String statusThumbPathS = jsonObject.getString("status_thumbnail_s");
                                    String statusTotalFavourite = jsonObject.getString("total_likes");
                                    String statusTotalViewer = jsonObject.getString("total_viewer");
                                    String categoryName = jsonObject.getString("category_name");
                                    String alreadyLike = jsonObject.getString("already_like");
                                    String quoteBackground = jsonObject.getString("quote_bg");
                                    String quoteFont = jsonObject.getString("quote_font");
                                    String isFav = jsonObject.getString("is_favourite");

                                    // Unlike the portrait grid, this keeps the view and like
                                    // counts, like state, category name, quote background and font
                                    // from the reply. Only the first and last two slots are empty
                                    // strings.
                                    statusList.add(new StatusItem("", id,
                                            statusType, statusTitle,
                                            statusThumbLayout,
                                            statusThumbPathB,
                                            statusThumbPathS,
                                            statusTotalViewer,
                                            statusTotalFavourite,
                                            alreadyLike, categoryName, quoteBackground, quoteFont, isFav, "", ""));
                                }

                                // An empty reply ends paging only once items are on screen. An
                                // empty first reply keeps adapter null, so the next load is
                                // treated as a first load again.
                                if (jsonArray.length() == 0 && adapter != null) {
                                    reachedEnd = true;
                                    adapter.showEndOfList();
                                }

                                // The first non-empty reply builds the LandscapeAdapter with the
                                // helper, type and listener. Until then emptyText is shown, and
                                // later pages only notify the adapter.
                                if (adapter == null) {
                                    if (statusList.size() == 0) {
                                        emptyText.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyText.setVisibility(View.GONE);
                                        adapter = new LandscapeAdapter(statusHelper, getActivity(), statusList, itemClickListener, type, getContext());
                                        recyclerView.setAdapter(adapter);
                                        recyclerView.setLayoutAnimation(layoutAnimation);
                                    }
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            statusHelper.showToast(getResources().getString(R.string.failed_try_again));
                        }
                    }
                    // Also runs after error replies and parse failures. It does not run for a
                    // reply that arrives once the activity is gone.
                    progressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    //////////////// NETWORK METHODS END //////////////////

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from the host or other fragments out of this menu.
        menu.clear();
        inflater.inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.ic_searchView);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Online, a query pops the whole back stack and replaces the content with a
                // SearchFragment tagged with the query. It passes the query and "Landscape" as its
                // layout type. Offline, only a toast is shown.
                if (statusHelper.isOnline()) {

                    popAllBackStack();

                    Fragment fragment = new SearchFragment();
                    Bundle args = new Bundle();
                    args.putString("search_menu", s);
                    args.putString("typeLayout", "Landscape");
                    fragment.setArguments(args);
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frameLayout_main, fragment, s);
                    transaction.commitAllowingStateLoss();
                } else {
                    statusHelper.showToast(getResources().getString(R.string.internet_connection));
                }
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * popBackStack queues each pop instead of running it at once, so the count stays fixed during
     * the loop and one pop is queued for every entry.
     */
    private void popAllBackStack() {
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


}
