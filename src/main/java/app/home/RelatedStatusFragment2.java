/*
 * Shows a two-column grid of statuses related to one post and category. The grid is fetched from
 * the server page by page and grows as the user scrolls. onCreateView reads the post id, category
 * id and layout type from the arguments, sets up the grid and scroll listener, and starts the
 * first load; loadRelatedStatuses picks the user id, and fetchStatuses posts an encoded request
 * whose items are appended to statusList. The first non-empty reply creates the adapter and later
 * replies only notify it, while an empty later page sets isLastPage so scrolling stops asking for
 * more. Tapping an item stacks a detail fragment, and submitting a search replaces the content
 * with a search fragment.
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
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapter.StatusAdapter;
import app.listener.StatusClickListener;
import app.model.StatusItem;
import khwaja.garib.nawaz.ajmer.status.video.R;

public class RelatedStatusFragment2 extends Fragment {
    private AppHelper appHelper;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private MaterialTextView emptyText;
    /**
     * Holds the items of every page loaded so far; it is cleared only before a request made while
     * no adapter exists.
     */
    private List<StatusItem> statusList;
    private StatusAdapter statusAdapter;
    private LayoutAnimationController layoutAnimation;
    private StatusClickListener clickListener;
    /**
     * Read from the arguments in onCreateView and sent with every request; typeLayout goes to the
     * server as filter_value.
     */
    private String postId, catId, typeLayout;
    /**
     * Set once the server returns an empty page after the adapter exists; nothing here resets it,
     * so from then on the scroll listener only hides the loader.
     */
    private Boolean isLastPage = false;
    /**
     * One-based page sent with each request; it is raised just before a load-more request and
     * lowered again when that request cannot be sent or fails, so 2 falls back to 1 and the next
     * scroll asks for page 2 again.
     */
    private int pageNumber = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);

        // The fragment must be created with an arguments Bundle; without one this call throws.
        postId = getArguments().getString("post_id");
        catId = getArguments().getString("cat_id");
        typeLayout = getArguments().getString("typeLayout");
        statusList = new ArrayList<>();

        // Builds a detail fragment for the tapped item and adds it over the current content with a
        // back-stack entry named by the title, so Back returns to this grid. It reads appHelper
        // when the click happens, and by then the field has been assigned below.
        clickListener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String title, String type, String statusType, String id, String layout) {
                StatusDetailFragment statusDetailFragment = new StatusDetailFragment();
                statusDetailFragment.setAppHelper(appHelper);
                Bundle data = new Bundle();
                data.putString("id", id);
                data.putString("type", type);
                data.putString("status_type", statusType);
                data.putInt("position", position);
                statusDetailFragment.setArguments(data);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frameLayout_main, statusDetailFragment, title);
                fragmentTransaction.addToBackStack(title);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        // Created after the listener because it takes the listener; the detail fragment opened on
        // click receives this same helper.
        appHelper = new AppHelper(getActivity(), clickListener);
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);

        progressBar = v.findViewById(khwaja.garib.nawaz.ajmer.status.video.R.id.progressbar_portrait_fragment);
        emptyText = v.findViewById(khwaja.garib.nawaz.ajmer.status.video.R.id.textView_portrait_fragment);
        recyclerView = v.findViewById(khwaja.garib.nawaz.ajmer.status.video.R.id.recyclerView_portrait_fragment);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types 0 and 2 fill a whole row and every other type takes one of the two
                // cells; statusAdapter is created before the grid has any items to lay out.
                int type = statusAdapter.getItemViewType(position);
                if (type == 0 || type == 2) {
                    return 2; // span both columns
                } else {
                    return 1; // span one column
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isLastPage) {
                    // Waits one second before asking for the next page; pageNumber is raised only
                    // when the runnable runs.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageNumber++;
                            loadRelatedStatuses();
                        }
                    }, 1000);
                } else {
                    statusAdapter.hideLoader();
                }
            }
        });

        // The first request goes out with pageNumber 1 while statusAdapter is still null.
        loadRelatedStatuses();
        setHasOptionsMenu(true);
        return v;
    }

    private void loadRelatedStatuses() {
        if (getActivity() != null) {
            if (appHelper.isNetworkAvailable()) {
                // A logged-in user sends the stored user id; a guest is sent as "0".
                if (appHelper.preferences.getBoolean(appHelper.loggedInKey, false)) {
                    fetchStatuses(
                            appHelper.preferences.getString(appHelper.userIdKey, null),
                            postId,
                            catId,
                            typeLayout
                    );
                } else {
                    fetchStatuses(
                            "0",
                            postId,
                            catId,
                            typeLayout
                    );
                }
            } else {
                if (pageNumber > 1) pageNumber--; // offline: this page was not asked for
                appHelper.showMessage(getResources().getString(R.string.internet_connection));
            }
        }
    }

    private void fetchStatuses(String userId, String postId, String catId, String filterValue) {
        // No adapter means nothing is shown yet, so the list is reset and the full-screen progress
        // bar is shown; later pages do not touch the list or the bar here.
        if (statusAdapter == null) {
            statusList.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            // The body starts as the DataEncoder object turned into JSON by Gson, then gets the
            // method name and query fields; the whole JSON text is encoded and posted as one
            // "data" form field.
            JsonObject dataBody = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
            dataBody.addProperty("method_name", "related_status");
            dataBody.addProperty("post_id", postId);
            dataBody.addProperty("cat_id", catId);
            dataBody.addProperty("user_id", userId);
            dataBody.addProperty("page", pageNumber);
            dataBody.addProperty("filter_value", filterValue);
            // Sends an empty string when no language ids are stored.
            dataBody.addProperty("lang_ids", appHelper.preferences.getString(appHelper.langIdsKey, ""));
            client.cancelAllRequests(true);
            params.put("data", DataEncoder.encode(dataBody.toString()));
            client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseByte) {
                    // A reply that arrives after the fragment is detached is ignored.
                    if (getActivity() != null) {
                        String response = new String(responseByte);
                        try {
                            JSONObject resObj = new JSONObject(response);
                            // A reply with the error key adds no items: status "-2" is shown
                            // through showStatusMessage and any other status through showMessage.
                            if (resObj.has(AppConstants.KEY_ERROR)) {
                                String error_status = resObj.getString("status");
                                String error_message = resObj.getString("message");
                                if (error_status.equals("-2")) {
                                    appHelper.showStatusMessage(error_message);
                                } else {
                                    appHelper.showMessage(error_message);
                                }
                            } else {
                                // Every entry must hold all seven fields read below; a missing one
                                // throws JSONException, which ends the loop and shows the retry
                                // message, while items parsed before it stay in statusList and the
                                // adapter is not notified.
                                JSONArray array = resObj.getJSONArray(AppConstants.KEY_DATA);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    String id = object.getString("id");
                                    String type = object.getString("status_type");
                                    String title = object.getString("status_title");
                                    String layout = object.getString("status_layout");
                                    String thumbnail_big = object.getString("status_thumbnail_b");
                                    String thumbnail_small = object.getString("status_thumbnail_s");
                                    String is_like = object.getString("is_favourite");
                                    // Only these fields come from this reply; the other StatusItem
                                    // fields are given empty strings.
                                    StatusItem item = new StatusItem("", id, type, title, layout, thumbnail_big, thumbnail_small,
                                            "", "", "", "", "", "", is_like, "", "");
                                    statusList.add(item);
                                }

                                // An empty page after the first marks the end of the list, e.g.
                                // page 3 returning [] stops further loads. An empty first page
                                // instead leaves the adapter null and shows the empty text.
                                if (array.length() == 0 && statusAdapter != null) {
                                    isLastPage = true;
                                    statusAdapter.hideLoader();
                                }
                                if (statusAdapter == null) {
                                    if (statusList.size() == 0) {
                                        emptyText.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyText.setVisibility(View.GONE);
                                        // Later pages are appended to statusList and shown through
                                        // notifyDataSetChanged on this adapter.
                                        statusAdapter = new StatusAdapter(getActivity(), statusList, clickListener, "sub_category");
                                        recyclerView.setAdapter(statusAdapter);
                                        // The fall-down animation is set when the grid is first
                                        // filled.
                                        recyclerView.setLayoutAnimation(layoutAnimation);
                                    }
                                } else {
                                    statusAdapter.notifyDataSetChanged();
                                }
                            }
                        } catch (
                                JSONException e) {
                            e.printStackTrace();
                            appHelper.showMessage(getResources().getString(R.string.failed_try_again));
                        }
                    }
                    // Runs on every success path, including error responses, parse failures and
                    // when getActivity() returned null.
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseByte, Throwable e) {
                    // The progress bar is hidden before the detached check, so it is hidden even
                    // when no message can be shown.
                    progressBar.setVisibility(View.GONE);
                    if (pageNumber > 1) pageNumber--; // the failed page was not loaded
                    if (getActivity() == null) return;
                    appHelper.showMessage(getResources().getString(R.string.failed_try_again));
                }
            });
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu before inflating the search menu, so only its items
        // remain.
        menu.clear();
        inflater.inflate(khwaja.garib.nawaz.ajmer.status.video.R.menu.search_menu, menu);
        MenuItem item = menu.findItem(khwaja.garib.nawaz.ajmer.status.video.R.id.ic_searchView);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                // Typing does nothing; only a submitted query starts a search.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                if (appHelper.isNetworkAvailable()) {
                    // Requests one pop per back-stack entry before the replace, so the search
                    // fragment is not stacked on earlier screens.
                    clearBackStack();
                    Fragment fragment = new SearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("search_menu", s);
                    // The search fragment is always given "Landscape", whatever typeLayout this
                    // fragment received.
                    bundle.putString("typeLayout", "Landscape");
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    // Replaces the main container's content, tagged with the query text, and is
                    // not added to the back stack.
                    fragmentTransaction.replace(R.id.frameLayout_main, fragment, s);
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    // Offline, the query is dropped and only a message is shown, leaving the back
                    // stack as it was.
                    appHelper.showMessage(getResources().getString(R.string.internet_connection));
                }
                return false;
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    private void clearBackStack() {
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
