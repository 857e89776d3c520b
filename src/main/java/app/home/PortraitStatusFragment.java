/*
 * Shows a two-column grid of portrait statuses fetched from the server one page at a time, and
 * opens a detail screen or a search screen from it. onCreateView wires the click listener, grid
 * and endless scroll listener, then calls loadCurrentPage, which picks the user id and calls
 * requestPage. Reaching the end of the grid schedules the next page through the same path. The
 * fields statusList, adapter, page and reachedEnd are shared between these calls and the response
 * callbacks. A null adapter means nothing has been shown yet, and page is rolled back whenever a
 * page cannot be fetched.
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

import com.example.status.Activity.ItemDetailsActivity;
import com.example.status.Activity.PortraitStatusActivity;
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

public class PortraitStatusFragment extends Fragment {

    private AppHelper statusHelper;
    private ProgressBar progressBar;
    private MaterialTextView emptyText;
    private RecyclerView recyclerView;
    private StatusAdapter adapter;
    private StatusClickListener itemClickListener;
    private LayoutAnimationController layoutAnimation;
    /**
     * Set once a later page comes back empty. After that, reaching the end of the grid only shows
     * the end-of-list marker and no more requests are sent.
     */
    private Boolean reachedEnd = false;
    /**
     * One-based page number sent with each request. It goes up only in the delayed
     * scroll callback.
     */
    private int page = 1;
    /**
     * Passed to the adapter when it is created. Later pages are appended here and then announced
     * with notifyDataSetChanged.
     */
    private List<StatusItem> statusList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.portrait_fragment, container, false);

        statusList = new ArrayList<>();
        // Passes the status id, type, status type and position on to a detail screen. Inside
        // PortraitStatusActivity the bundle and title go as extras to ItemDetailsActivity. In any
        // other host, a StatusDetailFragment is added over frameLayout_main and put on the back
        // stack under the title, so Back returns to this grid.
        itemClickListener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String title, String type, String statusType, String statusId, String statusLayout) {
                Bundle bundle = new Bundle();
                bundle.putString("id", statusId);
                bundle.putString("type", type);
                bundle.putString("status_type", statusType);
                bundle.putInt("position", position);

                if (getContext() instanceof PortraitStatusActivity) {
                    Intent intent = new Intent(getContext(), ItemDetailsActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else {
                    StatusDetailFragment statusDetailFragment = new StatusDetailFragment();
                    statusDetailFragment.setStatusHelper(statusHelper);
                    statusDetailFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout_main, statusDetailFragment, title);
                    fragmentTransaction.addToBackStack(title);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        };
        // Must exist before loadCurrentPage runs, because loading reads its preferences and its
        // online check.
        statusHelper = new AppHelper(getActivity(), itemClickListener);
        getArguments().getString("type");

        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_portrait_fragment);
        emptyText = (MaterialTextView) view.findViewById(R.id.textView_portrait_fragment);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_portrait_fragment);
        // Two columns: with the lookup below, ordinary items sit two to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Reads the adapter field, so it relies on the grid asking for spans only after an
            // adapter has been set.
            @Override
            public int getSpanSize(int position) {
                // view types 0 and 2 take the full row
                switch (adapter.getItemViewType(position)) {
                    case 0:
                    case 2:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        // The nextPage argument is ignored; this fragment counts pages itself in the page field.
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int nextPage, int totalItemsCount) {
                if (!reachedEnd) {
                    // The next page is requested one second later. page is raised only when the
                    // delayed task runs, so each onLoadMore that gets past reachedEnd adds exactly
                    // one page.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            loadCurrentPage();
                        }
                    }, 1000);
                } else {
                    adapter.showEndOfList();
                }
            }
        });

        // The first load runs with page 1 and a null adapter, so it shows the progress bar.
        loadCurrentPage();

        // Without this, onCreateOptionsMenu is not called for this fragment and the search item
        // never appears.
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Does nothing once the fragment has no activity. Logged-in users send their stored id and
     * everyone else sends "0". Example: if page was raised to 3 while offline, it drops back to 2,
     * so the next scroll asks for 3 again.
     */
    private void loadCurrentPage() {
        if (getActivity() != null) {

            if (statusHelper.isOnline()) {
                String userId = "0";
                if (statusHelper.preferences.getBoolean(statusHelper.loggedInKey, false)) {
                    userId = statusHelper.preferences.getString(statusHelper.userIdKey, null);
                }

                requestPage(userId);
            } else {
                if (page > 1) page--; // offline: this page was not asked for
                statusHelper.showToast(getResources().getString(R.string.internet_connection));
            }
        }
    }

    /////////////////// NETWORK METHODS START /////////////////

    int nativeAdCounter = 0;

    /**
     * Posts one request for the current page and merges the reply into statusList. With no adapter
     * yet the call counts as a first load: the list is emptied and the progress bar stays visible
     * until a reply arrives.
     */
    private void requestPage(String userId) {
        if (adapter == null) {
            statusList.clear();
            progressBar.setVisibility(View.VISIBLE);
        }

        if (getActivity() != null) {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();

            // The body starts from the fields of a DataEncoder for this activity, turned into a
            // tree by Gson. It then gets the method name, user id, language ids (an empty string
            // if none are saved) and page, and the JSON text is encoded into the single data
            // parameter.
            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
            jsonObject.addProperty("method_name", "portrait_status");
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("lang_ids", statusHelper.preferences.getString(statusHelper.langIdsKey, ""));
            jsonObject.addProperty("page", page);

            client.cancelAllRequests(true);
            // put encoded data to parameters
            params.put("data", DataEncoder.encode(jsonObject.toString()));

            // Replies can arrive after the fragment has left its activity, so each callback checks
            // isAdded or getActivity before it uses resources or views.
            client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    if (page > 1) page--; // the failed page was not loaded
                    if (isAdded()) {
                        progressBar.setVisibility(View.GONE);
                        statusHelper.showToast(getResources().getString(R.string.failed_try_again));
                    }
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    if (getActivity() != null) {
                        String data = new String(bytes);
                        try {
                            JSONObject mainJson = new JSONObject(data);
                            // An error reply carries a status and message instead of data. Status
                            // "-2" is shown as a dialog and any other status as a toast, and the
                            // list is left as it was.
                            if (mainJson.has(AppConstants.ERROR_KEY)) {
                                String errorCode = mainJson.getString("status");
                                String msg = mainJson.getString("message");

                                if (errorCode.equals("-2")) {
                                    statusHelper.showDialog(msg);
                                } else {
                                    statusHelper.showToast(msg);
                                }
                            } else {
                                // Ad rows are inserted only when both stored flags are true.
                                boolean isRemoveAdEnabled = statusHelper.preferences.getBoolean("isAdsEnabled", false);
                                boolean isNative = statusHelper.preferences.getBoolean("isNative", false);
                                boolean showNativeAds = isRemoveAdEnabled && isNative;

                                JSONArray jsonArray = mainJson.getJSONArray(AppConstants.DATA_KEY);
                                // Each field is read with getString, so a missing key throws
                                // JSONException. That ends the loop and shows the failure toast,
                                // but rows added before it stay in statusList.
                                for (int k = 0; k < jsonArray.length(); k++) {
                                    JSONObject jsonObject = null;
                                    jsonObject = jsonArray.getJSONObject(k);

                                    String id = jsonObject.getString("id");
                                    String statusType = jsonObject.getString("status_type");
                                    String statusTitle = jsonObject.getString("status_title");
                                    String statusThumbLayout = jsonObject.getString("status_layout");
                                    String statusThumbPathB = jsonObject.getString("status_thumbnail_b");
                                    String statusThumbPathS = jsonObject.getString("status_thumbnail_s");
                                    String isFav = jsonObject.getString("is_favourite");

                                    // Only the id, type, title, layout, both thumbnails and the
                                    // favourite flag come from the reply. The other slots get
                                    // empty strings.
                                    statusList.add(
                                            new StatusItem(
                                                    "",
                                                    id,
                                                    statusType,
                                                    statusTitle,
                                                    statusThumbLayout,
                                                    statusThumbPathB,
                                                    statusThumbPathS,
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    "",
                                                    isFav,
                                                    "",
                                                    ""));

                                    if (showNativeAds) {
                                        // nativeAdCounter is a field, so it keeps counting across
                                        // pages. With the default of 6, an ad row follows every
                                        // sixth item even across a page break: 4 items on page 1
                                        // and 2 on page 2 put the ad after the second item of page
                                        // 2.
                                        nativeAdCounter++;
                                        if (nativeAdCounter == statusHelper.preferences.getLong("nativeAdAfterItemCount", 6)) {
                                            nativeAdCounter = 0;
                                            StatusItem nativeAd = new StatusItem();
                                            nativeAd.setViewType("NativeAd");
                                            statusList.add(nativeAd);
                                        }
                                    }
                                }

                                // An empty page ends paging only once something has been shown. An
                                // empty first reply leaves adapter null and reachedEnd false.
                                if (jsonArray.length() == 0 && adapter != null) {
                                    reachedEnd = true;
                                    adapter.showEndOfList();
                                }

                                // The adapter is built on the first non-empty reply, and emptyText
                                // shows until then. Later pages only notify the existing adapter.
                                if (adapter == null) {
                                    if (statusList.size() == 0) {
                                        emptyText.setVisibility(View.VISIBLE);
                                    } else {
                                        emptyText.setVisibility(View.GONE);
                                        adapter = new StatusAdapter(getActivity(), statusList, itemClickListener, "sub_category");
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
                    // Runs on every successful reply, including error replies and replies that
                    // fail to parse.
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
        // Drops items added earlier by the host or by other fragments, so the menu holds only the
        // search item.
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
                // Online, a submitted query clears the back stack and replaces the content with a
                // SearchFragment tagged with the query. The fragment gets the query text and the
                // layout type "Landscape".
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
     * popBackStack only queues a pop, so the entry count read on each pass stays the same and one
     * pop is queued per entry. The pops run after this method returns.
     */
    private void popAllBackStack() {
        for (int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }


}
