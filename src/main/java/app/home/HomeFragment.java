/*
 * Builds the home screen from three independent posts to AppConstants.SERVER_URL, all sent through
 * one shared AsyncHttpClient: the category grid, the slider plus portrait row, and the first page
 * of the landscape list. onCreateView creates the client, the item click listener and appHelper
 * before any loader runs, because every loader reads appHelper's preferences and network check.
 * Each response handler parses JSON into a list field, then creates or refreshes the matching
 * adapter and hides its spinner. The landscape list grows as the user scrolls: the scroll listener
 * raises the shared page counter and posts again, and a failure or an offline check lowers it. A
 * Timer advances the slider through a Handler, and onDestroyView cancels that Timer.
 */
package app.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;
import androidx.core.view.MenuItemCompat;

import com.example.status.Activity.AllCategoriesActivity;
import com.example.status.Activity.CategoryDetailsActivity;
import com.example.status.Activity.DownloadedItemsActivity;
import com.example.status.Activity.ItemDetailsActivity;
import com.example.status.Activity.Language;
import com.example.status.Activity.MainActivity;
import com.example.status.Activity.PortraitStatusActivity;
import com.example.status.Activity.SearchActivity;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.example.status.Util.DataEncoder;
import com.example.status.Util.EndlessScrollListener;
import com.example.status.Util.EnchantedViewPager;
import com.example.status.Util.FragmentUtils;
import com.example.status.Util.GridSpacingDecoration;
import com.example.status.adapter.CategoryAdapter;
import com.example.status.adapter.LandscapeAdapter;
import com.example.status.adapter.PortraitAdapter;
import com.example.status.adapter.SliderAdapter;
import com.example.status.item.CategoryItem;
import app.model.StatusItem;
import app.listener.StatusClickListener;
import com.example.status.listener.OnValueChangedListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textview.MaterialTextView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rd.PageIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import khwaja.garib.nawaz.ajmer.status.video.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen with a slider, a portrait row, a category grid and an endlessly paged landscape
 * list, all loaded by posts to AppConstants.SERVER_URL. Each request body is the DataEncoder JSON
 * tree plus method-specific fields, encoded into the single "data" parameter.
 */
public class HomeFragment extends Fragment {

    private EnchantedViewPager sliderPager;
    private PageIndicatorView pageIndicator;
    private FrameLayout sliderContainer;
    private LinearLayout portraitContainer;
    private MaterialTextView portraitEmptyView;
    private ProgressBar portraitProgress, landscapeProgress;
    private ProgressBar categoryProgress;
    /**
     * Created once in onCreateView. Each loader clears and refills these lists in place rather
     * than replacing them.
     */
    private List<StatusItem> sliderItems, portraitItems, landscapeItems;
    /**
     * Filled by loadCategories. Its last entry is always the appended "More" tile, and
     * categoryListener relies on that when it compares the clicked position with the list size.
     */
    private List<CategoryItem> categories;
    private RecyclerView portraitRecycler, landscapeRecycler;
    private RecyclerView categoryRecycler;
    /**
     * Becomes true only when a later landscape page comes back empty. Nothing in this class sets
     * it back to false, so once it is set, every scroll to the end shows the end-of-list marker
     * instead of sending a request.
     */
    private Boolean landscapeEnded = false;
    /**
     * One-based landscape page number sent as "page". It is raised before each scroll load and
     * lowered when that load cannot be sent or fails, but it is never taken below 1.
     */
    private int page = 1;
    private AsyncHttpClient httpClient;
    private StatusClickListener itemListener;
    private StatusClickListener categoryListener;
    private AppHelper appHelper;
    private SliderAdapter sliderAdapter;
    private PortraitAdapter portraitAdapter;
    private CategoryAdapter categoryAdapter;
    private LandscapeAdapter landscapeAdapter;
    private ActivityResultLauncher<Intent> languageLauncher;
    /**
     * Bound to the looper of the thread that constructs the fragment. The slider Timer runs its
     * tasks on its own thread and posts sliderRunnable through this handler, so the pager is
     * changed on the looper thread and not on the Timer thread.
     */
    private final Handler handler = new Handler();
    /**
     * Counts the landscape items added since the last native ad placeholder. It is kept across
     * pages, so the ad spacing carries on from one page into the next.
     */
    int nativeAdCounter = 0;
    private LayoutAnimationController layoutAnimation;
    private Runnable sliderRunnable;
    /**
     * Holds the timer that is running, so that a reload or onDestroyView can cancel it.
     */
    private Timer sliderTimer;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds the whole menu each time it is called. menu.clear drops any items already in it
     * before search_lg_menu is inflated, and appHelper must already exist, which holds because
     * setHasOptionsMenu is only called at the end of onCreateView.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        inflater.inflate(R.menu.search_lg_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.ic_search_lg);

        MenuItem languageItem = menu.findItem(R.id.search_language);
        // The language entry is shown only when the "isLanguage" preference is true. If the
        // preference is unset, AppConstants.LANGUAGE_ENABLED decides.
        languageItem.setVisible(appHelper.preferences.getBoolean("isLanguage", AppConstants.LANGUAGE_ENABLED));

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        LinearLayout searchEditFrame = searchView.findViewById(androidx.appcompat.R.id.search_edit_frame);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchEditFrame.getLayoutParams();
        // Layout params are in pixels, so this pulls the search edit frame 20 pixels to the left
        // inside the SearchView.
        params.leftMargin = -20;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // On submit, opens SearchActivity with the query and a "Landscape" layout, or shows
            // the no-connection message when offline. Returning false lets SearchView carry out
            // its default submit handling as well.
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (appHelper.isNetworkAvailable()) {
                    new SearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("search_menu", query);
                    bundle.putString("typeLayout", "Landscape");

                    if (getContext() == null) {
                        return false;
                    }
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);

                    // Collapses the search field, so the toolbar is back in its normal state when
                    // the user returns from the search screen.
                    searchMenuItem.collapseActionView();
                } else {
                    appHelper.showMessage(getResources().getString(R.string.internet_connection));
                }
                return false;
            }

            // Returning true tells SearchView the change has been handled, so it does not show its
            // own suggestions while the user types.
            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });

        // Opens the Language screen through languageLauncher, so that its result reaches the
        // callback registered in onCreateView. Returning false from a menu click does not consume
        // the click, so the normal menu dispatch still runs.
        menu.findItem(R.id.search_language).setOnMenuItemClickListener(item -> {
            if (getActivity() == null) {
                return false;
            }
            Intent intent = new Intent(getActivity(), Language.class);
            intent.putExtra("type", "menu");
            languageLauncher.launch(intent);
            return false;
        });

        menu.findItem(R.id.ic_download_lg).setOnMenuItemClickListener(item -> {
            if (getContext() == null) {
                return false;
            }
            Intent intent = new Intent(getContext(), DownloadedItemsActivity.class);
            startActivity(intent);
            return false;
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The order of steps matters here. The client and appHelper must exist before setupCategories,
     * which may post a request right away, and the lists and views must be in place before
     * refreshHomeStatuses and refreshLandscapeStatuses send their requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment, container, false);

        httpClient = new AsyncHttpClient();

        // Shared by AppHelper and by the slider, portrait and landscape adapters. It opens
        // ItemDetailsActivity with the id, type, status type and position in a bundle and the
        // title as a separate extra. The last callback argument is ignored.
        itemListener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String title, String type, String statusType, String id, String extra) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                bundle.putString("type", type);
                bundle.putString("status_type", statusType);
                bundle.putInt("position", position);

                if (getContext() == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), ItemDetailsActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        };

        // appHelper is created before setupCategories because that method calls its network check
        // and reads its preferences.
        appHelper = new AppHelper(getActivity(), itemListener, null, null);

        setupCategories(rootView);

        // The slider is as wide as the screen and one third as tall. For example, a width of 1080
        // gives a 1080 × 360 pager.
        int sliderDefaultSize = appHelper.getScreenWidth();

        portraitItems = new ArrayList<>();
        landscapeItems = new ArrayList<>();
        sliderItems = new ArrayList<>();

        // layoutAnimation stays null when there is no activity, and the landscape list is then
        // given no layout animation.
        if (getActivity() != null) {
            layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        }

        sliderPager = rootView.findViewById(R.id.slider_home);
        pageIndicator = rootView.findViewById(R.id.pageIndicatorView);
        sliderPager.setLayoutParams(new FrameLayout.LayoutParams(sliderDefaultSize, sliderDefaultSize / 3));
        sliderPager.useScale();

        sliderContainer = rootView.findViewById(R.id.rel_slider_home);
        portraitContainer = rootView.findViewById(R.id.ll_portrait_home);
        portraitEmptyView = rootView.findViewById(R.id.textView_por_home);

        portraitProgress = rootView.findViewById(R.id.progressbar_por_home);
        landscapeProgress = rootView.findViewById(R.id.progressbar_landscape_home);

        portraitRecycler = rootView.findViewById(R.id.recyclerView_portrait_home);
        landscapeRecycler = rootView.findViewById(R.id.recyclerView_landscape_home);

        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarHome);
        CollapsingToolbarLayout collapsingToolbarLayout = rootView.findViewById(R.id.ctlHome);
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. With the -5 threshold, swipe-to-refresh stays on for the first 5 pixels of
        // collapse and turns off after that.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity != null) {
                    Log.d("Arlo", "ctlHome.getHeight() : " + collapsingToolbarLayout.getHeight() + " verticalOffset: " + verticalOffset + " getMinimumHeight: " + ViewCompat.getMinimumHeight(collapsingToolbarLayout));
                    // Swipe-to-refresh only while the app bar is (almost) fully expanded
                    mainActivity.swipeRefresh.setEnabled(verticalOffset >= -5);
                }
            }
        });

        if (getContext() != null) {
            // The portrait row scrolls sideways, while the landscape list below it scrolls
            // vertically.
            LinearLayoutManager portraitLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            portraitRecycler.setLayoutManager(portraitLayoutManager);
            portraitRecycler.setFocusable(true);
            portraitRecycler.setNestedScrollingEnabled(true);

            LinearLayoutManager landscapeLayoutManager = new LinearLayoutManager(getContext());
            landscapeRecycler.setLayoutManager(landscapeLayoutManager);
            landscapeRecycler.setFocusable(true);
            landscapeRecycler.setNestedScrollingEnabled(true);

            // The page argument passed in by EndlessScrollListener is ignored. It hides the field
            // of the same name, which is why the field is reached through HomeFragment.this.
            landscapeRecycler.addOnScrollListener(new EndlessScrollListener(landscapeLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    if (!landscapeEnded) {
                        // Waits 1000 ms, then raises the page and requests it. For example, the
                        // first scroll to the end turns page 1 into 2. A new Handler is made on
                        // the thread that runs the scroll callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HomeFragment.this.page = HomeFragment.this.page + 1;
                                refreshLandscapeStatuses();
                            }
                        }, 1000);
                    } else {
                        // landscapeEnded is only set while landscapeAdapter is non-null, so the
                        // adapter exists whenever this branch runs.
                        landscapeAdapter.showEndOfList();
                    }
                }
            });
        }
        // A Language result of RESULT_OK makes MainActivity reload its content. Any other result
        // code, or a detached fragment, leaves the screen as it is.
        languageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(final ActivityResult result) {
                if (getActivity() == null) {
                    return;
                }
                if (result.getResultCode() == Activity.RESULT_OK) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    if (mainActivity != null) {
                        mainActivity.refreshContent();
                    }
                }
            }
        });

        // Home and landscape loading start together, while categories were already requested
        // inside setupCategories. The three responses may arrive in any order, and each one
        // touches only its own views.
        refreshHomeStatuses();
        refreshLandscapeStatuses();

        // Without this call, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        return rootView;
    }

    private boolean isActive() {
        // Failure handlers touch views only when this holds, while success handlers check only
        // getActivity().
        return isVisible() && getActivity() != null && isAdded();
    }

    @Override
    public void onDestroy() {
        // Asks the shared client to cancel its requests, with interruption, when the fragment is
        // destroyed.
        if (httpClient != null) {
            httpClient.cancelAllRequests(true);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Stops future slider ticks once the view is gone. A tick already posted to handler can
        // still run after this.
        if (sliderTimer != null) sliderTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Used for the first load and by the error dialog's retry button. Guests send user id "0", and
     * logged-in users send their stored id, which is null if that preference key is missing.
     */
    private void refreshHomeStatuses() {
        if (appHelper.isNetworkAvailable()) {
            String userId = "0";
            if (appHelper.preferences.getBoolean(appHelper.loginKey, false)) {
                userId = appHelper.preferences.getString(appHelper.userIdKey, null);
            }
            loadHomeStatuses(userId);
        } else {
            appHelper.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    /**
     * Called for the first page and for each later page once page has been raised. It needs an
     * attached activity before it checks the network or reads preferences.
     */
    private void refreshLandscapeStatuses() {
        if (getActivity() != null) {
            if (appHelper.isNetworkAvailable()) {
                String userId = "0";
                if (appHelper.preferences.getBoolean(appHelper.loginKey, false)) {
                    userId = appHelper.preferences.getString(appHelper.userIdKey, null);
                }
                loadLandscapeStatuses(userId);
            } else {
                // For example, a scroll that raised page to 3 while offline sets it back to 2, so
                // the next scroll asks for page 3 again.
                if (page > 1) page--; // offline: this page was not asked for
                appHelper.showMessage(getResources().getString(R.string.internet_connection));
            }
        }
    }

    /**
     * Shows the message as HTML in a dialog that cannot be cancelled, so only the retry button
     * closes it. That button reloads only the slider and portrait row, not the landscape list or
     * the categories.
     */
    public void showErrorDialog(String message) {
        if (getActivity() == null) {
            return;
        }
        if (!getActivity().isFinishing()) {
            MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(getActivity(), R.style.DialogTheme);
            alertDialog.setMessage(Html.fromHtml(message));
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton(getResources().getString(R.string.try_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    refreshHomeStatuses();
                }
            });
            alertDialog.create().show();
        }
    }

    /**
     * Sends the "home" request with the user id and the raw comma-separated language id string.
     * The response fills the slider and the portrait row.
     */
    private void loadHomeStatuses(String user_id) {
        // The indicator stays hidden unless the response has more than one slider page.
        pageIndicator.setVisibility(View.GONE);
        // Both lists are cleared and the spinner is shown before the getActivity() check, so an early return
        // leaves the lists empty with the spinner visible.
        sliderItems.clear();
        portraitItems.clear();
        portraitProgress.setVisibility(View.VISIBLE);

        if (getActivity() == null) {
            return;
        }
        RequestParams params = new RequestParams();

        // Gson turns the DataEncoder object into a JSON tree, and the cast requires it to
        // serialize as an object. The method fields are added to that tree, and the whole JSON
        // text is encoded into the single "data" parameter.
        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
        jsObj.addProperty("user_id", user_id);
        jsObj.addProperty("lang_ids", appHelper.preferences.getString(appHelper.languageIdsKey, ""));
        jsObj.addProperty("method_name", "home");
        params.put("data", DataEncoder.encode(jsObj.toString()));

        httpClient.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                if (isActive()) {
                    portraitProgress.setVisibility(View.GONE);
                    showErrorDialog(getResources().getString(R.string.failed_to_load));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // When the fragment has no activity, the response is ignored apart from hiding the
                // spinner.
                if (getActivity() == null) {
                    portraitProgress.setVisibility(View.GONE);
                    return;
                }
                String response = new String(responseBody);
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // A response carrying the error key is never parsed for data. Status "-2"
                    // opens AppHelper's blocked dialog, and any other status shows the server
                    // message in the retry dialog.
                    if (responseObject.has(AppConstants.ERROR_KEY)) {
                        String jsonStatus = responseObject.getString("status");
                        String jsonMessage = responseObject.getString("message");

                        if (jsonStatus.equals("-2")) {
                            appHelper.showBlockedDialog(jsonMessage);
                        } else {
                            showErrorDialog(jsonMessage);
                        }

                    } else {
                        // Any missing key makes getString or getJSONArray throw JSONException,
                        // which jumps to the catch block. Items parsed before that point stay in
                        // the lists, but no adapter is set for them.
                        JSONObject jsonObject = responseObject.getJSONObject(AppConstants.DATA_KEY);

                        JSONArray slider_array = jsonObject.getJSONArray("slider_status");
                        for (int i = 0; i < slider_array.length(); i++) {
                            JSONObject object = slider_array.getJSONObject(i);

                            String strId = object.getString("id");
                            String status_type = object.getString("status_type");
                            String status_title = object.getString("status_title");
                            String status_layout = object.getString("status_layout");
                            String status_thumbnail_b = object.getString("status_thumbnail_b");
                            String status_thumbnail_s = object.getString("status_thumbnail_s");
                            String total_viewer = object.getString("total_viewer");
                            String quote_bg = object.getString("quote_bg");
                            String quote_font = object.getString("quote_font");
                            String external_link = object.getString("external_link");

                            // StatusItem takes its fields by position. Slider entries fill the
                            // viewer count, quote background, quote font and external link, and
                            // leave the like, category and favourite slots empty.
                            sliderItems.add(new StatusItem("", strId, status_type, status_title, status_layout,
                                    status_thumbnail_b, status_thumbnail_s, total_viewer, "",
                                    "", "", quote_bg, quote_font, "", "", external_link));
                        }

                        JSONArray portrait_array = jsonObject.getJSONArray("portrait_status");
                        for (int i = 0; i < portrait_array.length(); i++) {
                            JSONObject object = portrait_array.getJSONObject(i);

                            String strId = object.getString("id");
                            String status_type = object.getString("status_type");
                            String status_title = object.getString("status_title");
                            String status_layout = object.getString("status_layout");
                            String status_thumbnail_b = object.getString("status_thumbnail_b");
                            String status_thumbnail_s = object.getString("status_thumbnail_s");
                            String is_favourite = object.getString("is_favourite");

                            portraitItems.add(new StatusItem("", strId, status_type, status_title,
                                    status_layout, status_thumbnail_b, status_thumbnail_s, "",
                                    "", "", "", "", "", is_favourite, "", ""));
                        }

                        // The slider area is shown only when at least one slider item came back.
                        if (sliderItems.size() != 0) {
                            sliderContainer.setVisibility(View.VISIBLE);

                            if (getActivity() != null) {
                                sliderAdapter = new SliderAdapter(appHelper, getActivity(), "slider", sliderItems, itemListener);
                                sliderPager.setAdapter(sliderAdapter);
                            }

                            // Advances the slider one page, wrapping around to the first page
                            sliderRunnable = new Runnable() {
                                public void run() {
                                    // Wraps from the last page back to the first. For example,
                                    // with 3 pages the pager moves 0 → 1 → 2 → 0.
                                    if (sliderPager.getCurrentItem() == sliderAdapter.getCount() - 1) {
                                        sliderPager.setCurrentItem(0, true);
                                    } else {
                                        sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
                                    }
                                }
                            };

                            // Auto-advance runs only when there is more than one page. The first
                            // tick comes after 1500 ms and then one every 4000 ms, and each tick
                            // only posts sliderRunnable to handler.
                            if (sliderAdapter.getCount() > 1) {
                                if (sliderTimer != null) sliderTimer.cancel(); // a reload replaces the running timer
                                sliderTimer = new Timer();
                                sliderTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.post(sliderRunnable);
                                    }
                                }, 1500, 4000);

                                pageIndicator.setRadius(3);
                                pageIndicator.setPadding(2);
                                pageIndicator.setVisibility(View.VISIBLE);
                            }
                        } else {
                            sliderContainer.setVisibility(View.GONE);
                        }

                        if (portraitItems.size() != 0) {
                            portraitContainer.setVisibility(View.VISIBLE);
                            portraitEmptyView.setVisibility(View.GONE);

                            if (getActivity() != null) {
                                // PortraitAdapter gets this listener, and the value it passes is
                                // ignored. Calling it opens PortraitStatusActivity, with the
                                // portrait section title passed as "type".
                                OnValueChangedListener itemLoadListener = new OnValueChangedListener() {
                                    @Override
                                    public void onValueChanged(Integer newValue) {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        String catName = getResources().getString(R.string.portrait_status);
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", catName);

                                        Intent intent = new Intent(getActivity(), PortraitStatusActivity.class);
                                        intent.putExtra("bundle", bundle);
                                        startActivity(intent);
                                    }
                                };

                                // A new adapter is built on every reload, over the same
                                // portraitItems list.
                                portraitAdapter = new PortraitAdapter(itemListener, appHelper, getActivity(), portraitItems, itemLoadListener, getResources().getString(R.string.portrait_status));
                                portraitRecycler.setAdapter(portraitAdapter);
                            }
                        } else {
                            // With no portrait items, the row is hidden and the empty-state text
                            // is shown instead.
                            portraitContainer.setVisibility(View.GONE);
                            portraitEmptyView.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    // Badly formed data gets the same retry dialog as a network failure.
                    e.printStackTrace();
                    showErrorDialog(getResources().getString(R.string.failed_to_load));
                }
                // Reached after an error response, after parsing and after a JSON failure alike,
                // so the spinner is always hidden once the fragment is attached.
                portraitProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the first load, before landscapeAdapter exists, starts from an empty list. Later pages
     * are appended to the items already shown.
     */
    private void loadLandscapeStatuses(String user_id) {
        if (landscapeAdapter == null) {
            landscapeItems.clear();
        }

        if (getActivity() == null) {
            return;
        }
        RequestParams params = new RequestParams();

        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
        jsObj.addProperty("user_id", user_id);
        // Sends the page field as it is now, after onLoadMore has raised it for a scroll load.
        jsObj.addProperty("page", page);
        jsObj.addProperty("method_name", "landscape_status");
        jsObj.addProperty("lang_ids", appHelper.preferences.getString(appHelper.languageIdsKey, ""));
        // cancelAllRequests reaches only requests sent with a Context; these posts send none, so
        // the home and category calls (and an earlier landscape page) still in flight go on.
        httpClient.cancelAllRequests(true);
        params.put("data", DataEncoder.encode(jsObj.toString()));
        // Logs the page number being requested.
        Log.i("ARLO---", page + "");

        httpClient.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // For example, if page 4 fails, page goes back to 3, so the next scroll asks for
                // page 4 again.
                if (page > 1) page--; // the failed page was not loaded
                if (isActive()) {
                    landscapeProgress.setVisibility(View.GONE);
                    appHelper.showMessage(getResources().getString(R.string.failed_try_again));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // When the fragment has no activity, the page is dropped and only the spinner is
                // hidden. page stays raised in this case.
                if (getActivity() == null) {
                    landscapeProgress.setVisibility(View.GONE);
                    return;
                }
                String response = new String(responseBody);

                try {
                    JSONObject responseObject = new JSONObject(response);

                    // Errors here show a short message rather than the retry dialog used for the
                    // home request. Status "-2" still opens the blocked dialog.
                    if (responseObject.has(AppConstants.ERROR_KEY)) {
                        String jsonStatus = responseObject.getString("status");
                        String jsonMessage = responseObject.getString("message");

                        if (jsonStatus.equals("-2")) {
                            appHelper.showBlockedDialog(jsonMessage);
                        } else {
                            appHelper.showMessage(jsonMessage);
                        }

                    } else {
                        // Ad placeholders are inserted only when both the "isAdsEnabled" and
                        // "isNative" preferences are true.
                        int isAdsEnabled = 0;
                        if (appHelper.preferences.getBoolean("isAdsEnabled", false)) {
                            if (appHelper.preferences.getBoolean("isNative", false)) {
                                isAdsEnabled = 1;
                            }
                        }

                        // Unlike the home response, this data key holds the item array directly.
                        JSONArray jsonArray = responseObject.getJSONArray(AppConstants.DATA_KEY);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            String id = object.getString("id");
                            String status_type = object.getString("status_type");
                            String status_title = object.getString("status_title");
                            String status_layout = object.getString("status_layout");
                            String status_thumbnail_b = object.getString("status_thumbnail_b");
                            String status_thumbnail_s = object.getString("status_thumbnail_s");
                            String total_likes = object.getString("total_likes");
                            String total_viewer = object.getString("total_viewer");
                            String category_name = object.getString("category_name");
                            String already_like = object.getString("already_like");
                            String quote_bg = object.getString("quote_bg");
                            String quote_font = object.getString("quote_font");
                            String is_favourite = object.getString("is_favourite");

                            // category_image is optional in each item. When it is absent, the item
                            // gets null, which is set after the item is constructed.
                            String category_image = null;
                            if (object.has("category_image")) {
                                category_image = object.getString("category_image");
                            }

                            landscapeItems.add(new StatusItem("", id, status_type, status_title, status_layout,
                                    status_thumbnail_b, status_thumbnail_s,
                                    total_viewer, total_likes, already_like, category_name, quote_bg,
                                    quote_font, is_favourite, "", ""));
                            // Sets the image on the item just added, which is always the last one
                            // at this point.
                            landscapeItems.get(landscapeItems.size() - 1).setCategoryImage(category_image);

                            // Insert a native ad placeholder after every configured number of items
                            if (isAdsEnabled != 0) {
                                // With the default nativeAdAfterItemCount of 6, the counter
                                // reaches 6 on the sixth item, a placeholder follows that item,
                                // and the counter resets. For example, a 10-item page ends with
                                // the counter at 4, so the next ad comes after the second item of
                                // the next page.
                                ++nativeAdCounter;
                                if (nativeAdCounter == appHelper.preferences.getLong("nativeAdAfterItemCount", 6)) {
                                    nativeAdCounter = 0;
                                    StatusItem statusItem = new StatusItem();
                                    statusItem.setViewType("NativeAd");
                                    landscapeItems.add(statusItem);
                                }
                            }
                        }

                        // An empty page ends the list only once an adapter exists. An empty first
                        // page leaves landscapeEnded false and builds no adapter.
                        if (jsonArray.length() == 0 && landscapeAdapter != null) {
                            landscapeEnded = true;
                            landscapeAdapter.showEndOfList();
                        }

                        // The first non-empty load builds the adapter and its fall-down animation.
                        // Every later load only tells the existing adapter that landscapeItems has
                        // changed.
                        if (landscapeAdapter == null) {
                            if (landscapeItems.size() != 0 && getActivity() != null) {
                                if (getContext() == null) {
                                    return;
                                }
                                landscapeAdapter = new LandscapeAdapter(appHelper, getActivity(), landscapeItems, itemListener, "home_sub", getContext());
                                landscapeRecycler.setAdapter(landscapeAdapter);
                                landscapeRecycler.setLayoutAnimation(layoutAnimation);
                            }
                        } else {
                            landscapeAdapter.notifyDataSetChanged();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    appHelper.showMessage(getResources().getString(R.string.failed_try_again));
                }
                // Hides the spinner after an error response, after a parsed page and after a JSON
                // failure.
                landscapeProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the click handling and the 5-column grid for categories. It then loads them only when
     * online and when the "isHomeCategory" preference is on; if that preference is unset,
     * AppConstants.HOME_CATEGORY_ENABLED decides.
     */
    private void setupCategories(View rootView) {
        categories = new ArrayList<>();

        categoryListener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String statusTitle, String type, String statusType, String categoryId, String categoryImage) {
                // The last entry is the "More" tile
                if (position == (categories.size() - 1)) {
                    if (getContext() == null) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "home_category");
                    Intent intent = new Intent(getContext(), AllCategoriesActivity.class);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else {
                    // Real categories open CategoryDetailsActivity. The id and name go both inside
                    // the bundle and as top-level extras, and the layout is fixed to "Landscape".
                    Bundle bundle = new Bundle();
                    bundle.putString("id", categoryId);
                    bundle.putString("category_name", statusTitle);
                    bundle.putString("type", "home_category");
                    bundle.putString("typeLayout", "Landscape");
                    if (getContext() == null) {
                        return;
                    }
                    Intent intent = new Intent(getContext(), CategoryDetailsActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("id", categoryId);
                    intent.putExtra("category_name", statusTitle);
                    startActivity(intent);
                }
            }
        };

        categoryProgress = rootView.findViewById(R.id.progressBar_home_main_fragment);
        categoryRecycler = rootView.findViewById(R.id.recyclerView_home_main_fragment);

        if (getActivity() != null) {
            // The span count of 5 here matches the column count passed to GridSpacingDecoration.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 5, RecyclerView.VERTICAL, false);
            categoryRecycler.setLayoutManager(gridLayoutManager);
            categoryRecycler.addItemDecoration(new GridSpacingDecoration(5, 1, true));
        }

        if (appHelper.isNetworkAvailable()) {
            if (appHelper.preferences.getBoolean("isHomeCategory", AppConstants.HOME_CATEGORY_ENABLED)) {
                loadCategories();
                FragmentUtils.prepare(getContext());
            } else {
                // With the feature turned off, both the spinner and the grid are hidden.
                categoryProgress.setVisibility(View.GONE);
                categoryRecycler.setVisibility(View.GONE);
            }
        } else {
            // When offline, only the spinner is hidden, and the empty grid keeps its space.
            appHelper.showMessage(getResources().getString(R.string.internet_connection));
            categoryProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Sends "home_cat_list" with no user id. The grid shows the returned categories in shuffled
     * order, followed by the "More" tile.
     */
    private void loadCategories() {
        categories.clear();
        if (getActivity() == null) {
            return;
        }

        RequestParams params = new RequestParams();

        JsonObject jsObj = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
        jsObj.addProperty("method_name", "home_cat_list");

        // The comma-separated language ids are sent as a JSON integer array, for example "3,7"
        // becomes [3,7]. An empty string leaves out lang_ids. A part that is not a number, such as
        // " 7" with a space, makes Integer.parseInt throw NumberFormatException, which this method
        // does not catch.
        String langIds = appHelper.preferences.getString(appHelper.languageIdsKey, "");
        if (!langIds.equals("")) {
            JsonArray langArray = new JsonArray();
            String[] langIdsArray = langIds.split(",");
            for (int i = 0; i < langIdsArray.length; i++) {
                langArray.add(Integer.parseInt(langIdsArray[i]));
            }
            jsObj.add("lang_ids", langArray);
        }
        params.put("data", DataEncoder.encode(jsObj.toString()));

        httpClient.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // As with the other loaders, the failure reaches the views only while isActive
                // holds.
                if (isActive()) {
                    categoryProgress.setVisibility(View.GONE);
                    appHelper.showMessage(getResources().getString(R.string.failed_try_again));
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (getActivity() == null) {
                    categoryProgress.setVisibility(View.GONE);
                    return;
                }
                String response = new String(responseBody);
                try {
                    JSONObject responseObject = new JSONObject(response);

                    // Status "-2" opens the blocked dialog, and any other error shows the server
                    // message. In both cases no adapter is set, so the grid stays empty.
                    if (responseObject.has(AppConstants.ERROR_KEY)) {
                        String jsonStatus = responseObject.getString("status");
                        String jsonMessage = responseObject.getString("message");

                        if (jsonStatus.equals("-2")) {
                            appHelper.showBlockedDialog(jsonMessage);
                        } else {
                            appHelper.showMessage(jsonMessage);
                        }

                    } else {
                        JSONArray jsonArray = responseObject.getJSONArray(AppConstants.DATA_KEY);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);

                            String cid = object.getString("cid");
                            String category_name = object.getString("category_name");
                            String category_image = object.getString("category_image");
                            String category_image_thumb = object.getString("category_image_thumb");
                            String start_color = object.getString("start_color");
                            String end_color = object.getString("end_color");

                            categories.add(new CategoryItem(cid, category_name, category_image, category_image_thumb, start_color, end_color));
                        }

                        String startColorMore = "";
                        String endColorMore = "";

                        // Both ends of the "More" tile's gradient use the primary color as an ARGB
                        // hex string; an opaque 0xFF112233 would become "#ff112233". The strings
                        // stay empty when no categories came back.
                        if (categories != null && categories.size() != 0) {
                            if (getActivity() != null) {
                                startColorMore = "#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                                endColorMore = "#" + Integer.toHexString(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
                            }
                        }

                        if (categories != null && categories.size() > 0) {
                            // The categories are shuffled so each load shows them in a different
                            // order. The "More" tile is added after the shuffle, so it always
                            // stays last.
                            Collections.shuffle(categories);
                        }

                        // Append the "More" tile that opens all categories
                        categories.add(categories.size(), new CategoryItem("", "More", "no", "no", startColorMore, endColorMore));

                        if (getActivity() != null) {
                            // A new adapter is made on every successful load, over the same
                            // categories list.
                            categoryAdapter = new CategoryAdapter(appHelper, getActivity(), categories, "", categoryListener);
                            categoryRecycler.setAdapter(categoryAdapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    appHelper.showMessage(getResources().getString(R.string.failed_try_again));
                }
                // Hides the spinner after an error response, after a parsed list and after a JSON
                // failure alike.
                categoryProgress.setVisibility(View.GONE);
            }
        });
    }

}
