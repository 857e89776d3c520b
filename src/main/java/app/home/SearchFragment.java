/*
 * Searches the server for statuses matching a query passed in the fragment's arguments and shows
 * the results in two lists: a horizontal one filled once with results filtered to "Portrait", and
 * a vertical one filtered by the "typeLayout" argument and paged as the user scrolls. Both lists
 * are loaded by posting an encoded "search_status" body, parsing the "data" array into StatusItem
 * objects, creating the adapter on the first non-empty batch and refreshing it on later ones. The
 * shared fields page, noMoreItems and nativeAdCounter carry paging and ad-placement state between
 * batches. When the first vertical page comes back empty, a request panel is shown, and its button
 * leads through requestStatus, showRequestStatusDialog and sendContactMessage. Submitting a new
 * query from the toolbar search view finishes the host activity and starts SearchActivity with
 * that query.
 */
package app.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.adapter.LandscapeAdapter;
import com.example.status.adapter.PortraitAdapter;
import com.example.status.listener.OnValueChangedListener;
import app.listener.StatusClickListener;
import app.model.StatusItem;
import com.example.status.Activity.ItemDetailsActivity;
import com.example.status.Activity.SearchActivity;
import com.example.status.Util.AdManager;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.example.status.Util.DataEncoder;
import com.example.status.Util.EndlessScrollListener;
import com.google.android.material.button.MaterialButton;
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

public class SearchFragment extends Fragment {
    /**
     * Built in onCreateView, after the click listener it needs. setHasOptionsMenu(true) is called
     * later in that method, so onCreateOptionsMenu can use this field; it also supplies the
     * network check, preferences and messages for every request.
     */
    private AppHelper appSettings;
    /**
     * Read from the "search_menu" and "typeLayout" arguments. The query goes into every search
     * request and the request message; layoutType is sent as filter_value only for the vertical
     * list.
     */
    private String searchText, layoutType;
    /**
     * These lists are handed to the adapters when the adapters are created. Later batches are
     * appended to the same list objects before refresh() is called, so the fields are not
     * reassigned after onCreateView. The landscape list can also hold "NativeAd" placeholder items
     * between results.
     */
    private List<StatusItem> landscapeItems, portraitItems;
    private LandscapeAdapter landscapeAdapter;
    private ProgressBar progressBar;
    private RecyclerView landscapeRecyclerView, portraitRecyclerView;
    private MaterialTextView emptyText;
    /**
     * Set once a later page comes back empty or a vertical batch holds three or fewer entries.
     * While it is true, the scroll listener shows the end marker instead of asking for another
     * page.
     */
    private Boolean noMoreItems = false;
    /**
     * One-based page number sent in both search requests. It is raised before each extra vertical
     * load and lowered again when the device is offline or the request fails, so a page is not
     * skipped: if page 2 fails it drops back to 1, and the next scroll asks for page 2 again.
     */
    private int page = 1;
    private LinearLayout requestStatusLayout;
    private LayoutAnimationController layoutAnimation;
    private PortraitAdapter portraitAdapter;
    private StatusClickListener itemClickListener;
    private MaterialButton requestStatusButton;
    /**
     * Set by showRequestStatusDialog and dismissed by sendContactMessage when the server reports
     * success.
     */
    Dialog requestDialog;
    /**
     * Counts the results added since the last ad placeholder, across pages. With the default limit
     * of 6 and a first page of 10 results, a placeholder follows the 6th result and the counter
     * ends at 4, so the next page gets its placeholder after its 2nd result.
     */
    int nativeAdCounter =0 ;


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes the items already in the menu, so only the search menu inflated next is shown.
        menu.clear();
        inflater.inflate(R.menu.search_lg_menu, menu);
        final MenuItem searchItem = menu.findItem(R.id.ic_search_lg);
        // The cast requires the action view of ic_search_lg to be the appcompat SearchView.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // Both branches return false. By the SearchView contract, that lets the view also
                // run its default submit action.
                if (appSettings.isNetworkAvailable()) {
                    Fragment fragment = new SearchFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("search_menu", s);
                    bundle.putString("typeLayout", "Landscape");// To pass type of grid to search activity
                    // The new activity gets the query with a fixed "Landscape" layout, whatever
                    // layoutType this fragment was opened with.
                    Intent intent = new Intent(getContext(), SearchActivity.class);
                    intent.putExtra("bundle", bundle);
                    // Close search fragment and search activity and open new search activity
                    getActivity().finish();
                    startActivity(intent);
                    searchItem.collapseActionView();
                    return false;
                } else
                    appSettings.showMessage(getResources().getString(R.string.internet_connection));
                return false;
            }
        });
        // Hides the language and download items, which this screen does not use.
        menu.findItem(R.id.search_language).setVisible(false);
        menu.findItem(R.id.ic_download_lg).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view and both item lists before either load starts, because the response
        // handlers append to these lists.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sub_cat_fragment, container, false);
        landscapeItems = new ArrayList<>();
        portraitItems = new ArrayList<>();
        LinearLayout portraitCatLayout = view.findViewById(R.id.ll_portrait_subcat);
        portraitRecyclerView = view.findViewById(R.id.recyclerView_portrait_subcat);
        requestStatusLayout = view.findViewById(R.id.llRequestStatus);
        requestStatusButton = view.findViewById(R.id.btnRequestStatus);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        portraitRecyclerView.setLayoutManager(horizontalLayoutManager);
        portraitRecyclerView.setFocusable(false);
        portraitRecyclerView.setNestedScrollingEnabled(false);

        // Shared by both adapters and by AppHelper. The value passed as videoUrl is stored under
        // the key "id", and the position is kept as an int.
        itemClickListener = new StatusClickListener() {
            @Override
            public void onItemClick(int position, String title, String type, String statusType, String videoUrl, String coverUrl) {
                StatusDetailFragment subCategoryDetailFragment = new StatusDetailFragment();
                subCategoryDetailFragment.setAppHelper(appSettings);
                Bundle bundle = new Bundle();
                bundle.putString("id", videoUrl);
                bundle.putString("type", type);
                bundle.putString("status_type", statusType);
                bundle.putInt("position", position);
                subCategoryDetailFragment.setArguments(bundle);
                // Inside SearchActivity the details open in ItemDetailsActivity, which gets only
                // the bundle and title. Elsewhere the detail fragment is added over
                // frameLayout_main under a back-stack entry named by the title, so Back returns to
                // these results.
                if (getContext() instanceof SearchActivity) {
                    Intent intent = new Intent(getContext(), ItemDetailsActivity.class);
                    intent.putExtra("bundle", bundle);
                    intent.putExtra("title", title);
                    startActivity(intent);
                } else {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.add(R.id.frameLayout_main, subCategoryDetailFragment, title);
                    fragmentTransaction.addToBackStack(title);
                    // commitAllowingStateLoss avoids the IllegalStateException a plain commit
                    // throws once the activity has saved its state.
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
        };
        // AppHelper takes the click listener, so the listener must be built first.
        appSettings = new AppHelper(getActivity(), itemClickListener);
        // getArguments() must not be null here, or this line throws a NullPointerException; a
        // missing key just gives null.
        searchText = getArguments().getString("search_menu");
        layoutType = getArguments().getString("typeLayout");
        layoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        progressBar = view.findViewById(R.id.progressbar_sub_category);
        emptyText = view.findViewById(R.id.textView_sub_category);
        landscapeRecyclerView = view.findViewById(R.id.recyclerView_sub_category);
        LinearLayoutManager subCategoryLayoutManager = new LinearLayoutManager(getContext());
        landscapeRecyclerView.setLayoutManager(subCategoryLayoutManager);
        // The listener's own page argument is ignored. The fragment's page field is used so that
        // failures can roll it back.
        landscapeRecyclerView.addOnScrollListener(new EndlessScrollListener(subCategoryLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!noMoreItems) {
                    // The no-argument Handler posts to the current thread's looper, the main
                    // thread for scroll callbacks. The next load starts one second after the end
                    // of the list is reached.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            SearchFragment.this.page++;
                            loadSearchResults();
                        }
                    }, 1000);
                } else
                    landscapeAdapter.showNoMoreItems();
            }
        });
        // The horizontal list is asked for only once, as a guest ("0") and while page is still 1.
        // Only the vertical list is paged by scrolling.
        loadPortraitResults("0");
        loadSearchResults();
        setHasOptionsMenu(true);
        return view;
    }

    private void loadSearchResults() {
        // Stops if the fragment is no longer attached, before any preference or resource is read.
        if (getActivity() == null)
            return;
        if (appSettings.isNetworkAvailable()) {
            String userId = "0";
            // A logged-in user sends the stored user id; if no id is stored, null is sent.
            // Everyone else is sent as "0".
            if (appSettings.preferences.getBoolean(appSettings.isLoginKey, false))
                userId = appSettings.preferences.getString(appSettings.userIdKey, null);
            loadLandscapeResults(userId);
        } else {
            if (page > 1) page--; // offline: this page was not asked for
            appSettings.showMessage(getResources().getString(R.string.internet_connection));
        }
    }

    private void loadPortraitResults(String userId) {
        // The list is cleared only before the adapter exists, so a load for an existing adapter
        // appends.
        if (portraitAdapter == null)
            portraitItems.clear();
        if (getActivity() == null)
            return;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // The request body starts from the fields Gson serializes from a DataEncoder. The search
        // fields are added to it, and the whole JSON string is encoded into the single "data"
        // parameter.
        JsonObject jsonBody = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
        jsonBody.addProperty("method_name", "search_status");
        jsonBody.addProperty("search_text", searchText);
        jsonBody.addProperty("user_id", userId);
        jsonBody.addProperty("page", page);
        jsonBody.addProperty("filter_value", "Portrait");
        // Language ids come from preferences and default to an empty string.
        jsonBody.addProperty("lang_ids", appSettings.preferences.getString(appSettings.languageIdsKey, ""));
        params.put("data", DataEncoder.encode(jsonBody.toString()));
        client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A response that arrives after the fragment has detached is ignored.
                if (getActivity() != null) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonRootObject = new JSONObject(response);
                        // Any response with the error key is shown to the user: status "-2" as an
                        // alert, any other status as a short message. A missing "status" or
                        // "message" key falls through to the JSONException handler below.
                        if (jsonRootObject.has(AppConstants.ERROR_KEY)) {
                            String status = jsonRootObject.getString("status");
                            String message = jsonRootObject.getString("message");
                            if (status.equals("-2"))
                                appSettings.showErrorAlert(message);
                            else
                                appSettings.showMessage(message);
                        } else {
                            JSONArray jsonArray = jsonRootObject.getJSONArray(AppConstants.DATA_KEY);
                            // Every entry must have all seven keys. A missing key throws, which
                            // ends the loop and shows the failure message, but entries added
                            // before it stay in the list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String videoID = jsonObject.getString("id");
                                String statusType = jsonObject.getString("status_type");
                                String title = jsonObject.getString("status_title");
                                String videoType = jsonObject.getString("status_layout");
                                String videoURL = jsonObject.getString("status_thumbnail_b");
                                String videoCover = jsonObject.getString("status_thumbnail_s");
                                String isFavourite = jsonObject.getString("is_favourite");
                                // The horizontal items fill only the fields their list shows;
                                // counts, likes, category and quote fields are left as empty
                                // strings.
                                portraitItems.add(new StatusItem("", videoID, statusType, title, videoType, videoURL, videoCover, "", "", "", "", "", "", isFavourite, "", ""));
                            }
                            if (jsonArray.length() == 0) {
                                // Only a later, empty batch ends paging. A first, empty batch
                                // leaves no adapter at all.
                                if (portraitAdapter != null)
                                    noMoreItems = true;
                            }
                            // The adapter is created only once there are items, so an empty first
                            // result leaves the horizontal list without an adapter. The
                            // value-change callback given to it does nothing.
                            if (portraitAdapter == null) {
                                if (portraitItems.size() != 0) {
                                    OnValueChangedListener listener = new OnValueChangedListener() {
                                        @Override
                                        public void onValueChanged(Integer value) {

                                        }
                                    };
                                    portraitAdapter = new PortraitAdapter(itemClickListener, appSettings, getActivity(), portraitItems, listener, "search_menu");
                                    portraitRecyclerView.setAdapter(portraitAdapter);
                                    portraitRecyclerView.setLayoutAnimation(layoutAnimation);
                                }
                            } else {
                                portraitAdapter.refresh();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing key lands here. The failure message is
                        // shown, and any items added before the error are kept.
                        appSettings.showMessage(getResources().getString(R.string.failed_try_again));
                    }
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // The progress bar is hidden first. getResources() throws when the fragment is
                // detached, so the message is shown only while attached.
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                appSettings.showMessage(getResources().getString(R.string.failed_try_again));
            }
        });
    }


    private void loadLandscapeResults(String userId) {
        // The first load clears the list and shows the progress bar. Once an adapter exists, new
        // pages are appended without the full-screen spinner.
        if (landscapeAdapter == null) {
            landscapeItems.clear();
            progressBar.setVisibility(View.VISIBLE);
        }
        if (getActivity() == null)
            return;
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject jsonBody = (JsonObject) new Gson().toJsonTree(new DataEncoder(getActivity()));
        jsonBody.addProperty("method_name", "search_status");
        jsonBody.addProperty("search_text", searchText);
        jsonBody.addProperty("user_id", userId);
        jsonBody.addProperty("page", page);
        // Unlike the horizontal request, the filter here is the layoutType argument.
        jsonBody.addProperty("filter_value", layoutType);
        jsonBody.addProperty("lang_ids", appSettings.preferences.getString(appSettings.languageIdsKey, ""));
        params.put("data", DataEncoder.encode(jsonBody.toString()));
        client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The progress bar is hidden after any response, even when getActivity() is null and the
                // body is ignored.
                if (getActivity() != null) {
                    String response = new String(responseBody);
                    try {
                        JSONObject jsonRootObject = new JSONObject(response);
                        if (jsonRootObject.has(AppConstants.ERROR_KEY)) {
                            String status = jsonRootObject.getString("status");
                            String message = jsonRootObject.getString("message");
                            if (status.equals("-2"))
                                appSettings.showErrorAlert(message);
                            else
                                appSettings.showMessage(message);
                        } else {
                            // Read once per response. Placeholders are added only when both
                            // "isAdsEnabled" and "isNative" are true.
                            boolean isNative = appSettings.preferences.getBoolean("isAdsEnabled", false) && appSettings.preferences.getBoolean("isNative", false);
                            JSONArray jsonArray = jsonRootObject.getJSONArray(AppConstants.DATA_KEY);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String videoID = jsonObject.getString("id");
                                String statusType = jsonObject.getString("status_type");
                                String title = jsonObject.getString("status_title");
                                String videoType = jsonObject.getString("status_layout");
                                String videoURL = jsonObject.getString("status_thumbnail_b");
                                String videoCover = jsonObject.getString("status_thumbnail_s");
                                String totalLikes = jsonObject.getString("total_likes");
                                String views = jsonObject.getString("total_viewer");
                                String categoryName = jsonObject.getString("category_name");
                                String alreadyLike = jsonObject.getString("already_like");
                                String quote_bg = jsonObject.getString("quote_bg");
                                String quote_font = jsonObject.getString("quote_font");
                                String isFavourite = jsonObject.getString("is_favourite");
                                // "category_image" is optional and stays null when absent. It is
                                // set through the setter because the constructor has no slot for
                                // it.
                                String categoryImage = null;
                                if (jsonObject.has("category_image"))
                                    categoryImage = jsonObject.getString("category_image");
                                landscapeItems.add(new StatusItem("", videoID, statusType, title, videoType, videoURL, videoCover, views, totalLikes, alreadyLike, categoryName, quote_bg, quote_font, isFavourite, "", ""));
                                landscapeItems.get(landscapeItems.size() - 1).setCategoryImage(categoryImage);
                                if (isNative) {
                                    nativeAdCounter++;
                                    // The int counter is compared against a long preference with a
                                    // default of 6. A stored value of 0 or less never matches,
                                    // because the counter reaches 1 before the first check, so no
                                    // placeholders are added then.
                                    if (nativeAdCounter == appSettings.preferences.getLong("nativeAdAfterItemCount", 6)) {
                                        nativeAdCounter = 0;
                                        // The placeholder is an empty StatusItem that is marked
                                        // only by its "NativeAd" view type.
                                        StatusItem statusItem = new StatusItem();
                                        statusItem.setViewType("NativeAd");
                                        landscapeItems.add(statusItem);
                                    }

                                }

                            }

                            // An empty page after the first ends paging at once. On the first load
                            // there is no adapter yet, so this does not fire, and the page == 1
                            // check below handles that case.
                            if (jsonArray.length() == 0) {
                                if (landscapeAdapter != null) {
                                    noMoreItems = true;
                                    landscapeAdapter.showNoMoreItems();
                                }
                            }

                            // The first response creates the adapter only if it produced items;
                            // otherwise the empty text is shown. Later responses just refresh the
                            // existing adapter.
                            if (landscapeAdapter == null) {

                                if(landscapeItems.size() == 0) {
                                    emptyText.setVisibility(View.VISIBLE);
                                }
                                else {
                                    emptyText.setVisibility(View.GONE);
                                    landscapeAdapter = new LandscapeAdapter(appSettings, getActivity(), landscapeItems, itemClickListener, "search_menu", getContext());
                                    landscapeRecyclerView.setAdapter(landscapeAdapter);
                                    landscapeRecyclerView.setLayoutAnimation(layoutAnimation);
                                }
                            } else {
                                landscapeAdapter.refresh();
                            }
                            // An empty first page shows the request panel. It also hides the
                            // progress bar and the empty text set just above, so the panel takes
                            // the place of the empty message.
                            if (page == 1) {
                                if (jsonArray != null && jsonArray.length() == 0) {
                                    requestStatusLayout.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    emptyText.setVisibility(View.GONE);
                                    // The button opens the request flow: requestStatus looks up
                                    // the contact entry, and the dialog it opens sends the
                                    // message.
                                    requestStatusButton.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            requestStatus();
                                        }
                                    });
                                }
                            }
                            // Two seconds later, on the main thread, a batch of three or fewer
                            // entries ends paging once an adapter exists. For example, a page of 3
                            // shows the end marker, while a page of 4 lets scrolling ask for the
                            // next page.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            if (jsonArray.length() <= 3) {
                                                if (landscapeAdapter != null) {
                                                    noMoreItems = true;
                                                    landscapeAdapter.showNoMoreItems();
                                                }
                                            }
                                        }
                                    }, 2000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // As in the horizontal loader, a parse failure keeps the items added so
                        // far, and page is not rolled back.
                        appSettings.showMessage(getResources().getString(R.string.failed_try_again));
                    }
                }
                progressBar.setVisibility(View.GONE);
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.setVisibility(View.GONE);
                if (page > 1) page--; // the failed page was not loaded
                if (getActivity() == null) return;
                appSettings.showMessage(getResources().getString(R.string.failed_try_again));
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void sendContactMessage(String email, String name, String message, String subject) {
        // A non-cancelable progress dialog stays up until the request succeeds or fails. Both
        // handlers dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject jsonRequestBody = (JsonObject) new Gson().toJsonTree(new DataEncoder(getContext()));
        // The contact request sends the email, name, message and subject as given. From the
        // request dialog these are an empty email, "Request Status", the composed message and the
        // contact id.
        jsonRequestBody.addProperty("method_name", "user_contact_us");
        jsonRequestBody.addProperty("contact_email", email);
        jsonRequestBody.addProperty("contact_name", name);
        jsonRequestBody.addProperty("contact_msg", message);
        jsonRequestBody.addProperty("contact_subject", subject);
        params.put("data", DataEncoder.encode(jsonRequestBody.toString()));
        client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    // An error response only shows the server's message, and the request dialog
                    // stays open so the user can resubmit.
                    if (jsonRootObject.has(AppConstants.ERROR_KEY)) {
                        String status = jsonRootObject.getString("status");
                        String mMessage = jsonRootObject.getString("message");
                        appSettings.showMessage(mMessage);
                    } else {
                        // Unlike the search responses, "data" here is a single object with a "msg"
                        // text and a "success" flag.
                        JSONObject jsonObject = jsonRootObject.getJSONObject(AppConstants.DATA_KEY);
                        String msg = jsonObject.getString("msg");
                        String success = jsonObject.getString("success");
                        if (success.equals("1")) {
                            if (requestDialog != null)
                                requestDialog.dismiss();
                            // After a successful request, if both result lists are empty there is
                            // nothing to show, so the host activity is finished. Otherwise only
                            // the request panel is hidden.
                            if (portraitItems != null && portraitItems.size() == 0 && landscapeItems != null && landscapeItems.size() == 0)
                                getActivity().finish();
                            else
                                requestStatusLayout.setVisibility(View.GONE);
                        } else {
                            // Any success value other than "1" shows the server's msg and leaves
                            // the dialog open.
                            appSettings.showMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    appSettings.showMessage(getResources().getString(R.string.failed_try_again));
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressDialog.dismiss();
                appSettings.showMessage(getResources().getString(R.string.failed_try_again));
            }
        });
    }

    public void requestStatus() {
        // Before opening the request dialog, a "get_contact" request fetches the contact entries
        // so the matching entry's id can be sent with the message.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        JsonObject jsonRequestBody = (JsonObject) new Gson().toJsonTree(new DataEncoder(getContext()));
        jsonRequestBody.addProperty("method_name", "get_contact");
        params.put("data", DataEncoder.encode(jsonRequestBody.toString()));
        client.post(AppConstants.SERVER_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                try {
                    JSONObject jsonRootObject = new JSONObject(response);
                    if (jsonRootObject.has(AppConstants.ERROR_KEY)) {
                        String status = jsonRootObject.getString("status");
                        String message = jsonRootObject.getString("message");
                        appSettings.showMessage(message);
                    } else {
                        JSONArray jsonArray = jsonRootObject.getJSONArray(AppConstants.DATA_KEY);
                        // The first entry whose subject equals "request status", in any letter
                        // case, opens the dialog, and the loop stops. If no entry matches, only
                        // the progress dialog is dismissed and nothing else is shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String contact_id = jsonObject.getString("id");
                            String contact_subject = jsonObject.getString("subject");
                            if (contact_subject.equalsIgnoreCase("request status")) {
                                showRequestStatusDialog(false, contact_id);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    appSettings.showMessage(getResources().getString(R.string.failed_try_again));
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressDialog.dismiss();
                appSettings.showMessage(getResources().getString(R.string.failed_try_again));
            }
        });
    }

    public void showRequestStatusDialog(boolean isForChild, String contactId) {
        // Builds a full-screen dialog with a transparent background and no title.
        requestDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        requestDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestDialog.setCancelable(true);
        requestDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        Window window = requestDialog.getWindow();
        WindowManager.LayoutParams layout = window.getAttributes();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Clears only the dim-behind bit and keeps every other window flag, so the results stay
        // undimmed behind the dialog.
        layout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(layout);
        AdManager adManager = new AdManager(getContext());
        // This overrides the setCancelable(true) above, so outside touches and the default Back
        // handling do not cancel the dialog; the key listener below handles Back instead.
        requestDialog.setCancelable(false);
        requestDialog.setContentView(R.layout.dialog_req_status);
        Button submitData = requestDialog.findViewById(R.id.btnSubmitRequestStatus);
        EditText feedbackEdit = requestDialog.findViewById(R.id.edit_text_feed_back);
        submitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is the typed text followed by the query and the app's package name.
                // For example, typing "more please" after searching "rain" sends "more please
                // SEARCH: rain PACKAGE: " followed by the package name. The contact id is sent as
                // the subject.
                sendContactMessage("", "Request Status", feedbackEdit.getText().toString() + " SEARCH: " + searchText + " PACKAGE: " + getContext().getPackageName(), contactId);
            }
        });
        requestDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only Back is consumed here, and it dismisses the dialog. Other keys return false
                // and go on to the focused feedback field.
                if (keyCode != KeyEvent.KEYCODE_BACK) return false;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        requestDialog.dismiss();
                        break;
                }
                return true;
            }
        });
        // The feedback field gets focus only after the dialog is shown, so typing goes straight
        // into it.
        requestDialog.show();
        feedbackEdit.requestFocus();
    }

}
