/*
 * Shows the statuses of one category in a two-column grid, loading them page by page from the
 * server as the user scrolls. onCreateView reads the category id and layout filter from the
 * arguments, sets up the grid and scroll listener and requests page 1; loadStatuses picks the user
 * id and fetchStatuses posts the request and appends parsed items, plus native-ad placeholders, to
 * the shared statusItems list. The adapter is created on the first non-empty response and
 * afterwards only notified. pageNumber, reachedEnd and adCounter carry paging state between
 * requests, and a click either opens a detail activity or stacks a detail fragment depending on
 * the host.
 */
package app.home;

import android.content.Intent;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StatusAdapter;
import app.listener.StatusClickListener;
import app.model.StatusItem;

import androidx.core.view.MenuItemCompat;

import com.example.status.Activity.CategoryDetailsActivity;
import com.example.status.Activity.ItemDetailsActivity;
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

public class SubCategoryFragment2 extends Fragment {
    private RecyclerView recyclerView;
    private StatusAdapter statusAdapter;
    private StatusClickListener statusClickListener ;
    /**
     * Backing list shared with the adapter; new pages are appended to it in place, so the adapter
     * sees them after notifyDataSetChanged.
     */
    private List<StatusItem> statusItems; ;
    private LinearLayout portraitLayout;
    private LayoutAnimationController layoutAnimation;
    /**
     * Set true only when a later page comes back empty; after that, scrolling to the bottom only
     * shows the end-of-list marker.
     */
    private Boolean reachedEnd = false ;
    /**
     * Page requested next; it starts at 1, is raised before each extra load and lowered again when
     * a load cannot be made or fails.
     */
    private int pageNumber = 1;
    private ProgressBar progressBar;
    private MaterialTextView emptyText;
    private AppHelper prefs;
    /**
     * Sent as filter_value with every page request, so all pages use the same layout filter.
     */
    private String typeLayout;
    private String categoryId;

    /**
     * popBackStack only queues a pop and runs asynchronously, so the count stays the same during
     * the loop and one pop is queued per current entry.
     */
    private void popAllBackStack() {
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.search_menu,menu);
        MenuItem searchItem = menu.findItem(R.id.ic_searchView);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (prefs.isOnline()){
                    popAllBackStack();
                    Fragment fragment = new SearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("search_menu",query);
                    bundle.putString("typeLayout","Landscape");
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frameLayout_main,fragment,query);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                else{
                    prefs.showMessage(getResources().getString(R.string.internet_connection));
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu,inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.sub_cat_fragment,container,false);

        statusItems = new ArrayList<>();

        // The lambda runs only on a later click, after prefs below has been assigned, so it can
        // pass prefs on.
        statusClickListener = (position, title, type, statusType, id, thumbnail) -> {
            Bundle bundle = new Bundle();
            bundle.putString("id",id);
            bundle.putString("type",type);
            bundle.putString("status_type",statusType);
            bundle.putInt("position",position);

            // Inside CategoryDetailsActivity the item opens as a new activity; anywhere else the
            // detail fragment is added over this one and put on the back stack under the title, so
            // Back returns here with the list intact.
            if (getContext() instanceof CategoryDetailsActivity) {
                Intent intent = new Intent(getContext(), ItemDetailsActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("title", title);
                startActivity(intent);
            } else {

                StatusDetailFragment statusDetailsFragment=new StatusDetailFragment();
                statusDetailsFragment.setAppHelper(prefs);
                statusDetailsFragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frameLayout_main,statusDetailsFragment,title);
                fragmentTransaction.addToBackStack(title);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };


        prefs = new AppHelper(getActivity(), statusClickListener);

        categoryId = getArguments().getString("id");
        typeLayout= getArguments().getString("typeLayout");

        layoutAnimation= AnimationUtils.loadLayoutAnimation(getActivity(),R.anim.layout_animation_fall_down);

        progressBar = view.findViewById(R.id.progressbar_sub_category);
        emptyText = view.findViewById(R.id.textView_sub_category);

        portraitLayout = view.findViewById(R.id.ll_portrait_subcat);
        portraitLayout.setVisibility(View.GONE);

        recyclerView=view.findViewById(R.id.recyclerView_sub_category);

        GridLayoutManager gridLayoutManager=new GridLayoutManager(getActivity(),2);

        // Adapter view types 0 and 2 fill both columns, e.g. the native ad and end-of-list rows,
        // while regular items take one column each. The lookup reads statusAdapter, which the
        // layout manager only queries once an adapter is attached.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = statusAdapter.getItemViewType(position);
                if (viewType == 0 || viewType == 2) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                //api calls
                if (!reachedEnd){
                    // The next page is requested after a one-second delay; pageNumber is raised
                    // inside the delayed block, just before the request that uses it.
                    new Handler().postDelayed(() -> {
                        pageNumber++;
                        loadStatuses(typeLayout);
                    }, 1000);
                }
                else {
                    statusAdapter.showEndOfList();
                }
            }
        });
        loadStatuses(typeLayout);
        // The search menu is offered only when this fragment is not hosted by
        // CategoryDetailsActivity.
        if (!(getContext() instanceof CategoryDetailsActivity)){
            setHasOptionsMenu(true);
        }
        return view;
    }

    private void loadStatuses(String finalLayout) {
        if (getActivity()!=null){
            if (prefs.isOnline()){
                // Guests are sent as user "0"; logged-in users send the stored id, which lets the
                // server fill is_favourite per user.
                String userId = "0";

                boolean isLogin = prefs.preferences.getBoolean(prefs.loginKey, false);
                if (isLogin)
                    userId = prefs.preferences.getString(prefs.userIdKey, null);
                fetchStatuses(userId,finalLayout);
            }
            else {
                if (pageNumber > 1) pageNumber--; // offline: this page was not asked for
                prefs.showMessage(getResources().getString(R.string.internet_connection));
            }
        }
    }

    /**
     * Counts items since the last native ad; as a field it carries over between pages, so with
     * nativeAdAfterItemCount 6 and a first page of 10 items an ad follows item 6, and the next ad
     * comes after the 2nd item of page 2.
     */
    int adCounter = 0 ;

    private void fetchStatuses(String userId, String finalLayout) {

        // A null adapter means nothing has been shown yet, so the list is emptied and the
        // full-screen spinner shown; later pages append without the spinner.
        if (statusAdapter==null) {
            statusItems.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        if(getActivity()!=null)
        {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            // The request body starts as the fields of a DataEncoder serialized by Gson, gets the
            // call's parameters added, and is then encoded as a whole and posted as the single
            // "data" parameter.
            JsonObject builder = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));

            builder.addProperty("method_name","status_by_cat_id");
            builder.addProperty("cat_id",categoryId);
            builder.addProperty("user_id",userId);
            builder.addProperty("page",pageNumber);
            builder.addProperty("filter_value",finalLayout);
            builder.addProperty("lang_ids",prefs.preferences.getString(prefs.langIdsKey,""));

            params.put("data", DataEncoder.encode(builder.toString()));

            client.post(AppConstants.SERVER_URL,params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] responseBody) {

                    // A response can arrive after getActivity() has become null. In that case parsing is
                    // skipped and only the spinner is hidden.
                    if (getActivity()!=null){

                        String result = new String(responseBody);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Responses holding the error key carry status and message instead of
                            // data and go to the else branch.
                            if (!jsonObject.has(AppConstants.ERROR_KEY)) {

                                int nativeAdCount = 0 ;
                                boolean isAdsEnabled = prefs.preferences.getBoolean("isAdsEnabled",false);
                                boolean isNative = prefs.preferences.getBoolean("isNative",false);
                                // Ads are inserted only when both the ads and native flags are on;
                                // otherwise adCounter is left untouched.
                                if (isAdsEnabled && isNative){
                                    nativeAdCount =  1;
                                }

                                JSONArray jsonArray = jsonObject.getJSONArray(AppConstants.DATA_KEY);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String id = object.getString("id");
                                    String stType = object.getString("status_type");
                                    String sTitle = object.getString("status_title");
                                    String layout = object.getString("status_layout");
                                    String thumbnailUrlB = object.getString("status_thumbnail_b");
                                    String thumbnailUrlS = object.getString("status_thumbnail_s");
                                    String isFavourite = object.getString("is_favourite");

                                    // Only the fields this list needs are filled; the other
                                    // constructor arguments are empty strings.
                                    statusItems.add(new StatusItem(
                                            "",
                                            id,
                                            stType,
                                            sTitle,
                                            layout,
                                            thumbnailUrlB,
                                            thumbnailUrlS,
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            "",
                                            isFavourite,
                                            "",
                                            ""
                                            )
                                    );


                                    if(nativeAdCount==1) {
                                        ++adCounter;
                                        if (adCounter == prefs.preferences.getLong("nativeAdAfterItemCount",6)) {
                                            adCounter = 0;
                                            StatusItem nativeAd = new StatusItem();
                                            nativeAd.setViewType("NativeAd");
                                            statusItems.add(nativeAd);
                                        }
                                    }
                                }


                                // An empty page after the first marks the end of the category; an
                                // empty first page instead leaves the adapter null and shows the
                                // empty text.
                                if (jsonArray.length() == 0 && statusAdapter!=null) {
                                    reachedEnd = true;
                                    statusAdapter.showEndOfList();
                                }

                                if (statusAdapter==null) {
                                    if (statusItems.size()==0){
                                        emptyText.setVisibility(View.VISIBLE);
                                    }
                                    else{
                                        emptyText.setVisibility(View.GONE);
                                        // The adapter receives the same list object, so later
                                        // pages only need a notify call.
                                        statusAdapter = new StatusAdapter(getActivity(), statusItems, statusClickListener,"sub_category");
                                        recyclerView.setAdapter(statusAdapter);
                                        recyclerView.setLayoutAnimation(layoutAnimation);
                                    }
                                } else {
                                    statusAdapter.notifyDataSetChanged();
                                }
                            }
                            else {
                                String success = jsonObject.getString("status");
                                String msg = jsonObject.getString("message");
                                // Status "-2" is shown as an alert dialog; any other error status
                                // as a short message.
                                if (success.equals("-2")) {
                                    prefs.showAlert(msg);
                                }
                                else{
                                    prefs.showMessage(msg);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            prefs.showMessage(getResources().getString(R.string.failed_try_again));
                        }
                    }
                    // Runs whether or not the response was parsed, so the spinner never stays
                    // visible after a reply.
                    progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
                    progressBar.setVisibility(View.GONE);
                    if (pageNumber > 1) pageNumber--; // the failed page was not loaded
                    if (getActivity() == null) return;
                    prefs.showMessage(getResources().getString(R.string.failed_try_again));
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
