/*
 * Runs the app's main screen: a navigation drawer, a fragment container and a startup request that
 * loads remote settings before the first content fragment appears. onCreate wires the views, then
 * refreshContent calls fetchAppSettings. Its answer may block the app with a new-app or update
 * dialog, builds the shared ad configuration, stores flags in AppHelper's prefs, may start the ad
 * consent check and finally picks the first fragment from the launching intent's extras. A
 * separate one-shot database read fills the more-apps list, which decides what the back key does
 * on the root screen. The rating entry first fetches a contact id, then shows a star dialog that
 * either opens the store page or posts written feedback.
 */
package com.example.status.Activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.home.StatusDetailFragment;
import app.home.SubCategoryFragment2;
import app.status.core.fragment.ExitDialogFragment;
import app.home.HomeFragment;
import app.home.SettingFragment;
import app.status.core.item.AdsConfig;
import app.status.core.item.MoreAppItem;
import app.status.core.listener.FullscreenListener;

import com.belladex.data.remote.ApiEndPoints;
import com.example.status.Util.AdManager;
import com.example.status.Util.AppConstants;
import com.example.status.Util.AppHelper;
import com.example.status.Util.DataEncoder;
import com.example.status.Util.MySwipeToRefresh;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.review.ReviewInfo;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import khwaja.garib.nawaz.ajmer.status.video.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the drawer listener itself, so every drawer tap arrives in onNavigationItemSelected
 * below.
 */
@SuppressLint("StaticFieldLeak")
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Pull-to-refresh container; its spinner is stopped at the end of every settings request and
     * of an offline refreshContent call, and it anchors the optional-update snackbar.
     */
    public MySwipeToRefresh swipeRefresh;
    /**
     * Static, and hidden or shown by setLayoutHidden together with the ad container when
     * fullscreen state changes.
     */
    public static MaterialToolbar toolbar;
    /**
     * Filled asynchronously by loadApplications; while it is still empty, a back press on the root
     * screen shows the exit dialog instead of the more-apps screen.
     */
    private ArrayList<MoreAppItem> moreApps;
    /**
     * Created in onCreate before anything else uses it; supplies the prefs and editor behind every
     * stored flag, plus the network check, installed-app checks and message display.
     */
    private AppHelper appSettings;
    /**
     * Set as soon as any settings response arrives, even an error answer; after that an offline
     * refresh no longer covers the screen with the no-internet layout.
     */
    private boolean contentLoaded;
    private LinearLayout adViewContainer;
    private DrawerLayout drawerLayout;
    private LinearLayout noInternetLayout;
    private MaterialTextView navHeaderName;
    private MaterialButton refreshButton;
    private ProgressBar progressBar;
    private NavigationView navigationView;
    private ConsentForm consentForm;
    /**
     * When true, onBackPressed runs the default back handling first and then still goes on to its
     * own checks.
     */
    boolean exitAllowed = false;
    /**
     * Launch type taken from the intent extra "type"; the empty default makes fetchAppSettings'
     * switch pick the home fragment.
     */
    private String type="";
    /**
     * This field, statusType and title come from the launching intent only when it carries "type",
     * and are passed into the category or status fragment arguments.
     */
    private String statusId;
    private String statusType;
    private String title;
    /**
     * Kept as fields so their own button and key listeners, and sendContactMessage for the rating
     * dialog, can dismiss them.
     */
    Dialog newAppDialog;
    Dialog updateDialog;
    Dialog ratingDialog;

    /**
     * Passes "From" with the value "MainActivity" as an extra for the started screen to read.
     */
    private void openShareScreen() {
        Intent intent=new Intent(this,ShareAppActivity.class);
        intent.putExtra("From","MainActivity");
        startActivity(intent);
    }

    /**
     * Shows the forced-update prompt using the new-app layout with replaced texts; the dialog is
     * non-cancelable and its close button is hidden, so the only remaining control opens the store
     * page.
     */
    private void showUpdateDialog() {
        updateDialog = new Dialog(this, R.style.Theme_Dialog);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateDialog.setCancelable(true);
        updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = updateDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Clears the dim flag so the screen behind the transparent dialog is not darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        AdManager adManager = new AdManager(getApplicationContext());
        updateDialog.setCancelable(false);
        updateDialog.setContentView(R.layout.dialog_new_app);
        Button btnDownloadNow = (Button) updateDialog.findViewById(R.id.btnDownloadNow);
        Button btnCloseApp = (Button) updateDialog.findViewById(R.id.btnCloseApp);
        TextView tvTitle = (TextView) updateDialog.findViewById(R.id.tvTitle);
        TextView tvSubTitle =(TextView) updateDialog.findViewById(R.id.tvSubTitle);


        tvTitle.setText("Update Now!");
        tvSubTitle.setText("We have fixed some critical issue, Please Update to latest version");

        btnCloseApp.setVisibility(View.GONE);

        btnDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appPackageName=getApplication().getPackageName();

                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        updateDialog.show();
    }

    /**
     * Shows the consent form once it exists; called from onConsentFormLoaded because the form has
     * to finish load() before it can be shown. Does nothing if no form has been built.
     */
    private void dismissConsentForm() {
        if (consentForm != null) {
            consentForm.show();
        }
    }

    /**
     * Blocks the app with a prompt pointing at url: the close button dismisses and then ends every
     * activity of this task via finishAffinity, while download only opens the link and leaves the
     * dialog up.
     */
    private void showNewAppDialog(final String url) {
         newAppDialog = new Dialog(this, R.style.Theme_Dialog);
        newAppDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        newAppDialog.setCancelable(true);
        newAppDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = newAppDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        AdManager adManager = new AdManager(getApplicationContext());

        newAppDialog.setCancelable(false);
        newAppDialog.setContentView(R.layout.dialog_new_app);
        Button btnDownloadNow = (Button) newAppDialog.findViewById(R.id.btnDownloadNow);
        Button btnCloseApp = (Button) newAppDialog.findViewById(R.id.btnCloseApp);
        TextView tvTitle = (TextView) newAppDialog.findViewById(R.id.tvTitle);
        TextView tvSubTitle =(TextView) newAppDialog.findViewById(R.id.tvSubTitle);

        btnCloseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              newAppDialog.dismiss();
                finishAffinity();
            }
        });

        btnDownloadNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        // Consumes every key by returning true; only the back key dismisses the dialog, and that
        // path skips finishAffinity, so the app stays open behind it.
        newAppDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    newAppDialog.dismiss();
                }
                return true;
            }
        });

        newAppDialog.show();
    }

    /**
     * Wraps the base context so every view this activity inflates passes through ViewPump's
     * inflation interceptors.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * The id must exist in the drawer menu: findItem returns null for an unknown id, and
     * setChecked would then throw.
     */
    public void checkNavItem(int id) {
        navigationView.getMenu().findItem(id).setChecked(true);
    }



    public void resetScreen() {

    }

    /**
     * Clears the check mark on every top-level drawer item; used after entries that open another
     * screen so no drawer item stays highlighted.
     */
    public void uncheckAllNavItems() {
        int size = navigationView.getMenu().size();
        for (int i = 0; i < size; i++) {
            navigationView.getMenu().getItem(i).setChecked(false);
        }
    }

    /**
     * Closes the drawer and dispatches by item id; returning true tells NavigationView the
     * selection was handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Tapping an already-checked item unchecks it, then cases such as home and setting
        // re-check their own item through checkNavItem.
        if (menuItem.isChecked()) {
            menuItem.setChecked(false);
        }else{
            menuItem.setChecked(true);
        }
        drawerLayout.closeDrawers();
        switch (menuItem.getItemId()) {
            // Opens the category list in its own activity, passing type "home_category" inside a
            // nested bundle under the "bundle" extra.
            case R.id.all_categories:
                Bundle bundleCategory = new Bundle();
                bundleCategory.putString("type", "home_category");
                Intent intentCategory = new Intent(getApplicationContext(), AllCategoriesActivity.class);
                intentCategory.putExtra("bundle", bundleCategory);
                startActivity(intentCategory);
                break;
            case R.id.home:
                showHomeFragment();
                break;
            case R.id.moreapps:
                // false marks the drawer path, so the current task is kept alive after the
                // more-apps screen opens.
                openMoreApps(false);
                uncheckAllNavItems();
                break;
            case R.id.rate:
                checkRatingPrompt();
                uncheckAllNavItems();
                break;
            case R.id.setting:
                // Settings, unlike home, is added to the back stack under a tag, and its transaction ends
                // with commit() rather than commitAllowingStateLoss().
                checkNavItem(R.id.setting);
                onFragmentChanged();
                resetScreen();
                popAllFragments();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frameLayout_main, new SettingFragment(), getResources().getString(R.string.setting));
                // Because this entry lands on the back stack, the next back press takes the
                // non-empty branch in onBackPressed and returns to home.
                fragmentTransaction.addToBackStack(getResources().getString(R.string.setting));
                fragmentTransaction.commit();
                break;
            case R.id.share:
                openShareScreen();
                uncheckAllNavItems();
                break;
        }
        return true;
    }

    /**
     * Posts the "app_settings" request and drives the whole startup flow from its answer. The body
     * is the DataEncoder object turned into a JSON tree by Gson, plus method_name and the
     * installed versionCode as vCode; the string is encoded by DataEncoder.encode and sent as form
     * field "data" to AppConstants.SERVER_URL. Each call builds a new client and handler, so a
     * retry from the error dialog or a swipe starts a fresh request.
     */
    public void fetchAppSettings() {
        progressBar.setVisibility(View.VISIBLE);
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        DataEncoder encoder = new DataEncoder(this);
        JsonObject requestBody = (JsonObject) new Gson().toJsonTree(encoder);
        requestBody.addProperty("method_name", "app_settings");
        PackageManager manager = getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            requestBody.addProperty("vCode", info.versionCode);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        requestParams.put("data", DataEncoder.encode(requestBody.toString()));
        client.post(AppConstants.SERVER_URL, requestParams, new AsyncHttpResponseHandler() {
            // Parsed values live on the handler instance; the three show flags start at true but
            // are all overwritten before they are used.
            String appLabel,message,spiner_opt,banner_ad_type,banner_ad_id,interstital_ad_type,interstital_ad_id,interstital_ad_click,rewarded_video_ads_id,rewarded_video_click,new_app_url;
            boolean showBannerAd=true;
            boolean showInterstitalAd=true;
            boolean showRewardedVideoAd=true;
            boolean isUpdate,isForcedUp;

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Set before parsing, so an error answer or an unparsable body still counts as
                // loaded for refreshContent.
                contentLoaded = true;
                String res = new String(responseBody);

                try {
                    JSONObject response = new JSONObject(res);

                    // An error answer carries status and message: status "-2" is handed to
                    // AppHelper.handleError, any other status opens the retrying error dialog.
                    if (response.has(AppConstants.ERROR_KEY)) {
                        String status = response.getString("status");
                        message = response.getString("message");

                        if (status.equals("-2"))
                            appSettings.handleError(message);
                        else showErrorDialog(message);

                    }
                    else {
                        JSONObject data = response.getJSONObject(AppConstants.DATA_KEY);
                        String success = data.getString("success");

                        // Any success value other than "1" falls through with nothing shown beyond
                        // hiding the progress bar.
                        if (success.equals("1")) {
                            appLabel=getString(R.string.app_name);
                           spiner_opt = data.getString("spinner_opt");

                             banner_ad_type = data.getString("banner_ad_type");
                             banner_ad_id =data.getString("banner_ad_id");
                             interstital_ad_type =data.getString("interstital_ad_type");
                             interstital_ad_id = data.getString("interstital_ad_id");
                             interstital_ad_click = data.getString("interstital_ad_click");
                             rewarded_video_ads_id =data.getString("rewarded_video_ads_id");
                            rewarded_video_click = data.getString("rewarded_video_click");

                            // Boolean.parseBoolean yields true only for "true" in any letter case,
                            // so a value such as "1" or "yes" turns that ad type off.
                            showBannerAd =Boolean.parseBoolean(data.getString("banner_ad"));
                            showInterstitalAd = Boolean.parseBoolean(data.getString("interstital_ad"));
                            showRewardedVideoAd = Boolean.parseBoolean(data.getString("rewarded_video_ads"));
                            // JSONObject.getBoolean accepts a JSON boolean or the strings "true"
                            // and "false"; any other value throws JSONException and sends the flow
                            // to the failed-to-load dialog.
                            isForcedUp=data.getBoolean("isForceUpdate");
                            isUpdate=data.getBoolean("isUpdate");
                            new_app_url=data.getString("new_app_url");


                            // A non-empty new_app_url takes priority over updates: the blocking
                            // dialog is shown and everything after it, including ad config, stored
                            // prefs and the first fragment, is skipped.
                            if (new_app_url!=null && !new_app_url.equals("")) {
                                // The progress bar stays up behind the blocking dialog
                                showNewAppDialog(new_app_url);
                                return;
                            }else{
                                // isForceUpdate only matters when isUpdate is true: forced shows
                                // the blocking update dialog, otherwise an indefinite snackbar
                                // offers the store link; in both cases setup continues below.
                                if (isUpdate) {
                                    if (isForcedUp) {
                                        showUpdateDialog();
                                    } else {
                                        Snackbar snackbar = Snackbar.make(swipeRefresh, "Update is available!", Snackbar.LENGTH_INDEFINITE);
                                        snackbar.setAction("DOWNLOAD NOW", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                String appPackageName = getApplication().getPackageName();

                                                try {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                                } catch (android.content.ActivityNotFoundException anfe) {
                                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                                                }
                                            }
                                        });
                                        snackbar.setActionTextColor(getResources().getColor(R.color.green_naat));
                                        View view = snackbar.getView();
                                        view.setBackgroundColor(Color.WHITE);
                                        // The snackbar background was set to white, so its message
                                        // text is recoloured black to stay readable.
                                        TextView mainTextView = (TextView) (view).findViewById(R.id.snackbar_text);
                                        mainTextView.setTextColor(Color.BLACK);

                                        snackbar.show();
                                    }
                                }

                                // Replaces the shared static config that other screens read; it is
                                // rebuilt on every successful load, so a refresh swaps in the
                                // newest ids and flags.
                                AppConstants.appConfig = new AdsConfig(appLabel, "pub-0000000000000000",
                                        banner_ad_type, banner_ad_id,
                                        interstital_ad_type, interstital_ad_id, interstital_ad_click,
                                        rewarded_video_ads_id, rewarded_video_click, spiner_opt,
                                        showBannerAd, showInterstitalAd, true, showRewardedVideoAd);

                                // An empty click value keeps the previous static count; a
                                // non-empty one is parsed as a decimal int, e.g. "3" sets
                                // interstitialClicks to 3.
                                if (!AppConstants.appConfig.getInterstitialAdClick().equals(""))
                                    AppConstants.interstitialClicks = Integer.parseInt(AppConstants.appConfig.getInterstitialAdClick());

                                if (!AppConstants.appConfig.getRewardedVideoClick().equals(""))
                                    AppConstants.rewardedClicks = Integer.parseInt(AppConstants.appConfig.getRewardedVideoClick());

                                // storeSettings commits before the consent check below reads the
                                // prefs.
                                storeSettings(data);
                                // The consent request runs only when both stored flags are true; a
                                // key that was never written reads as false.
                                if (appSettings.prefs.getBoolean("isAdsEnabled", false) && appSettings.prefs.getBoolean("isAdmobEnabled", false))

                                    requestConsentInfo();

                                // Shows the app name in the drawer header; appLabel came from the
                                // app_name string resource.
                                navHeaderName.setText(AppConstants.appConfig.getAppName());

                                // Chooses the first content screen from the launch extras;
                                // "payment_withdraw" leaves the container untouched, and any other
                                // value, including the empty default, shows home.
                                switch (type) {
                                    case "category":
                                        try {
                                            // Opens a category list for statusId, using title both
                                            // as the category name argument and as the fragment
                                            // tag.
                                            Fragment mainCatFragment = new SubCategoryFragment2();
                                            Bundle catArgs = new Bundle();
                                            catArgs.putString("id",statusId);
                                            catArgs.putString("category_name",title);
                                            catArgs.putString("type","category");
                                            catArgs.putString("typeLayout","Landscape");
                                            mainCatFragment.setArguments(catArgs);
                                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                            ft.replace(R.id.frameLayout_main, mainCatFragment, title);
                                            // commitAllowingStateLoss lets the swap go through
                                            // even if the network answer arrives after the
                                            // activity's state was saved; the change is then not
                                            // kept if that state is restored.
                                            ft.commitAllowingStateLoss();
                                        } catch (Exception e) {
                                            Toast.makeText(MainActivity.this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case "single_status":
                                        try {
                                            StatusDetailFragment statusFragment = new StatusDetailFragment();
                                            // The status fragment gets this activity's AppHelper
                                            // before its arguments, and is told it comes from a
                                            // notification, starting at position 0.
                                            statusFragment.setAppHelper(appSettings);
                                            Bundle statusArgs = new Bundle();
                                            statusArgs.putString("id",statusId);
                                            statusArgs.putString("type","notification");
                                            statusArgs.putInt("position", 0);
                                            statusArgs.putString("status_type",statusType);
                                            statusFragment.setArguments(statusArgs);
                                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                            ft.replace(R.id.frameLayout_main, statusFragment, title);
                                            ft.commitAllowingStateLoss();
                                        } catch (Exception e) {
                                            Toast.makeText(MainActivity.this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                    case "payment_withdraw":
                                        break;
                                    default:
                                        try {
                                            HomeFragment messagesFragment = new HomeFragment();
                                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                                            ft.replace(R.id.frameLayout_main, messagesFragment, getResources().getString(R.string.home));
                                            ft.commitAllowingStateLoss();
                                            onFragmentChanged();
                                        } catch (Exception e) {
                                            Toast.makeText(MainActivity.this, getResources().getString(R.string.wrong), Toast.LENGTH_SHORT).show();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body or a missing expected key ends here; the dialog's retry
                    // button calls fetchAppSettings again.
                    e.printStackTrace();
                    showErrorDialog(getResources().getString(R.string.failed_to_load));

                }

                // Reached after every parsed branch except the new-app dialog, which returns
                // early.
                progressBar.setVisibility(View.GONE);
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.setVisibility(View.GONE);
                showErrorDialog(getResources().getString(R.string.failed_to_load));
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Shows home as the root screen: marks the drawer item, pops the back stack, then replaces the
     * container without adding to the back stack, so a later back press reaches the exit handling
     * in onBackPressed.
     */
    private void showHomeFragment() {
        checkNavItem(R.id.home);
        resetScreen();
        popAllFragments();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frameLayout_main, new HomeFragment(), getResources().getString(R.string.home));
        fragmentTransaction.commitAllowingStateLoss();
        onFragmentChanged();
    }

    /**
     * Launches the in-app review sheet only when the review request succeeded; a failed task is
     * ignored, and the completion listener does nothing with the outcome.
     */
    private void requestReview(ReviewManager reviewManager, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            reviewManager.launchReviewFlow(MainActivity.this, reviewInfo).addOnCompleteListener(result -> {
            });
        }
    }

    /**
     * Skipped while the activity is finishing, since a dialog needs a live window. The message is
     * parsed as HTML, and the non-cancelable dialog offers only Try again, which restarts
     * fetchAppSettings.
     */
    public void showErrorDialog(String message) {
        if (!isFinishing()) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.DialogTheme);
            builder.setMessage(Html.fromHtml(message));
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.try_again), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    fetchAppSettings();
                }
            });
            builder.create().show();
        }
    }

    /** Stores the answer's flags, counts and rating texts in the types the screens read them with. */
    private void storeSettings(JSONObject data) throws JSONException {
        // Each getBoolean, getLong or getString throws JSONException when its key is absent,
        // leaving before commit; the caller's catch then shows the failed-to-load dialog.
        for (String key : new String[]{ApiEndPoints.IS_ADS_ENABLED, ApiEndPoints.IS_ADMOB_ENABLED, ApiEndPoints.IS_NATIVE, ApiEndPoints.IS_HOME_CATEGORY, ApiEndPoints.IS_LANGUAGE_VISIBLE})
            appSettings.editor.putBoolean(key, data.getBoolean(key));
        for (String key : new String[]{ApiEndPoints.NATIVE_AD_AFTER_ITEM_COUNT, ApiEndPoints.SHOW_RATING_VALUE})
            appSettings.editor.putLong(key, data.getLong(key));
        for (String key : new String[]{ApiEndPoints.RATING_DIALOG_TITLE, ApiEndPoints.RATING_DIALOG_SUB_TITLE})
            appSettings.editor.putString(key, data.getString(key));
        // commit writes synchronously, so prefs read right after this in fetchAppSettings already
        // hold these values.
        appSettings.editor.commit();
    }

    /**
     * popBackStack only queues a pop, so the count stays the same during the loop and one pop is
     * queued per entry, e.g. two entries queue two pops that run after this method returns.
     */
    public void popAllFragments() {
        for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Asks the consent SDK for the current status under the configured publisher id and records in
     * "showPersonalisedAds" whether personalised ads may be shown. An unknown status inside the
     * EEA or from an unknown location opens the consent form instead. Needs
     * AppConstants.appConfig, which fetchAppSettings builds first.
     */
    public void requestConsentInfo() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {AppConstants.appConfig.getPublisherId()};

        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                Log.d("consentStatus", consentStatus.toString());
                switch (consentStatus) {
                    case PERSONALIZED:
                        appSettings.editor.putBoolean("showPersonalisedAds", true);
                        appSettings.editor.commit();
                        break;
                    case NON_PERSONALIZED:
                        appSettings.editor.putBoolean("showPersonalisedAds", false);
                        appSettings.editor.commit();
                        break;
                    case UNKNOWN:
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {

                            showConsentForm();

                        } else {
                            // Outside the consent region personalised ads are allowed
                            appSettings.editor.putBoolean("showPersonalisedAds", true);
                            appSettings.editor.commit();
                        }

                        break;
                }
            }

            // On failure the previous "showPersonalisedAds" value stays in the prefs.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {

            }
        });
    }

    /**
     * Builds a form offering both personalised and non-personalised choices with the privacy link
     * from resources, then loads it; the form appears later, from onConsentFormLoaded. A malformed
     * link leaves privacyUrl null for the builder.
     */
    public void showConsentForm() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(MainActivity.this.getResources().getString(R.string.admob_privacy_link));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        ConsentForm.Builder form = new ConsentForm.Builder(this, privacyUrl);
        form.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                Log.d("consentStatus_form", consentStatus.toString());

                switch (consentStatus) {
                    case PERSONALIZED:
                        appSettings.editor.putBoolean("showPersonalisedAds", true);
                        appSettings.editor.commit();
                        break;
                    case NON_PERSONALIZED:
                        appSettings.editor.putBoolean("showPersonalisedAds", false);
                        appSettings.editor.commit();
                        break;
                    // Closing without a choice counts as non-personalised, unlike the no-form path
                    // in requestConsentInfo, which stores true.
                    case UNKNOWN:
                        appSettings.editor.putBoolean("showPersonalisedAds", false);
                        appSettings.editor.commit();
                        break;
                }
            }

            @Override
            public void onConsentFormError(String errorDescription) {
                Log.d("errorDescription", errorDescription);

            }

            @Override
            public void onConsentFormLoaded() {
                dismissConsentForm();
            }

            @Override
            public void onConsentFormOpened() {

            }
        });
        form.withPersonalizedAdsOption();
        form.withNonPersonalizedAdsOption();
        consentForm = form.build();
        consentForm.load();
    }



    /**
     * Asynchronous: the review flow request completes later and hands its task to requestReview.
     */
    public void requestInAppReview() {
        final ReviewManager reviewManager = ReviewManagerFactory.create(this);
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            requestReview(reviewManager, task);
        });
    }

    /**
     * Driven by AppHelper's fullscreen listener and by onPause; toolbar and ad container are
     * always hidden or shown together.
     */
    public void setLayoutHidden(boolean isFullscreen) {
        int visibility;
        if (isFullscreen)
            visibility = View.GONE;
        else visibility = View.VISIBLE;
        toolbar.setVisibility(visibility);
        adViewContainer.setVisibility(visibility);
    }

    /**
     * Back key order: an open drawer is closed first; otherwise any back stack entry returns to
     * home. On the root screen the exit dialog opens with AppHelper as a Parcelable argument while
     * the more-apps list is empty or null; once it holds items, the more-apps screen opens and
     * this task ends.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (exitAllowed) {
                super.onBackPressed();
            }
            // A non-zero getBackStackEntryCount() sends the user back to home instead of exiting.
            if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
                showHomeFragment();
            } else if (moreApps == null || moreApps.size() == 0) {
                ExitDialogFragment exitDialog = new ExitDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("Method", appSettings);
                exitDialog.setArguments(bundle);
                exitDialog.show(getSupportFragmentManager(), "Exit Dialog");
            } else openMoreApps(true);
        }
    }

    /**
     * Order matters: appSettings must exist before the intent extras and view listeners that use
     * it, and every view must be found before refreshContent, whose callbacks touch the progress
     * bar, swipe layout and drawer header.
     */
    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        moreApps = new ArrayList<>();


        FullscreenListener listener = new FullscreenListener() {
            @Override
            public void onFullscreenChanged(boolean isFullscreen) {
                setLayoutHidden(isFullscreen);
            }
        };

        // AppHelper receives the fullscreen listener, so fullscreen changes it reports reach
        // setLayoutHidden.
        appSettings = new AppHelper(this, null, null, listener);
        appSettings.attach(this);
        // The four launch extras are read only when "type" is present; otherwise type stays empty
        // and the home fragment is chosen.
        if (getIntent().hasExtra("type")){
            statusId=getIntent().getStringExtra("id");
            type=getIntent().getStringExtra("type");
            statusType=getIntent().getStringExtra("status_type");
            title=getIntent().getStringExtra("title");
        }
        toolbar = (MaterialToolbar) findViewById(R.id.toolbar_main_title);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);

        adViewContainer = (LinearLayout) findViewById(R.id.linearLayout_adView_main);
        noInternetLayout = (LinearLayout) findViewById(R.id.llNoInternetConnection);
        refreshButton = (MaterialButton) findViewById(R.id.btnRefreshHome);
        swipeRefresh = (MySwipeToRefresh) findViewById(R.id.swipeRefreshHome);
        progressBar = (ProgressBar) findViewById(R.id.progressbar_main);

        LinearLayout layoutMain = (LinearLayout) findViewById(R.id.linearLayout_main);
        LinearLayout layBusiness=(LinearLayout) findViewById(R.id.llManageBusinessWaStatus);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();
        toolbar.setNavigationIcon(R.drawable.ic_side_nav);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_main);
        navHeaderName = (MaterialTextView) headerView.findViewById(R.id.textView_name_nav);
        // Checks the first drawer item as the starting selection.
        navigationView.getMenu().getItem(0).setChecked(true);

        // Opens the status saver with waType "regular" only when AppHelper.isWhatsAppInstalled
        // reports true; otherwise a toast asks the user to install that app.
        layoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetScreen();

                if (appSettings.isWhatsAppInstalled()) {
                    Intent i = new Intent(MainActivity.this, StatusSaver.class).putExtra("waType", "regular").putExtra("type", "status");
                    startActivity(i);
                    drawerLayout.closeDrawers();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_install_whatsapp), Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The business entry is visible only if that app is installed when the screen is created;
        // its click handler checks again, since the app may have been removed since.
        if (appSettings.isWhatsAppBusinessInstalled()){
            layBusiness.setVisibility(View.VISIBLE);
        }else{
            layBusiness.setVisibility(View.GONE);
        }

        layBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetScreen();

                if (appSettings.isWhatsAppBusinessInstalled()) {
                    Intent i = new Intent(MainActivity.this, StatusSaver.class).putExtra("waType", "business").putExtra("type", "status");
                    startActivity(i);
                    drawerLayout.closeDrawers();
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_install_whatsapp_business), Toast.LENGTH_SHORT).show();
                }
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });

        // Hides the no-internet layout before retrying; refreshContent shows it again if still
        // offline and nothing has loaded yet.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noInternetLayout.setVisibility(View.GONE);
                refreshContent();
            }
        });

        // Settings, the more-apps list and the review request all start here and run
        // independently; none waits for another.
        refreshContent();
        loadApplications();
        requestInAppReview();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Leaving the screen resets fullscreen state: portrait orientation, no fullscreen window flag,
     * and a visible toolbar and ad container, so returning never lands in a half-fullscreen
     * layout.
     */
    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onPause() {
        resetScreen();

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setLayoutHidden(false);
        super.onPause();
    }



    /**
     * Reads the "applications_khawaja" node once; each child is read through getValue().toString()
     * for applink, appname, appDescription, appicon and packagename. Items are appended to
     * moreApps, which is reshuffled after every add, so its final order is random. A cancelled
     * read leaves the list as it was.
     */
    private void loadApplications() {
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        firebaseDatabase.getReference().child("applications_khawaja").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    MoreAppItem appDetails = new MoreAppItem();
                    appDetails.setAppLink(postSnapshot.child("applink").getValue().toString());
                    appDetails.setAppName(postSnapshot.child("appname").getValue().toString());
                    appDetails.setAppDescription(postSnapshot.child("appDescription").getValue().toString());
                    appDetails.setAppIcon(postSnapshot.child("appicon").getValue().toString());
                    appDetails.setPackageName(postSnapshot.child("packagename").getValue().toString());
                    moreApps.add(appDetails);
                    if (moreApps!=null && moreApps.size()>0) {
                        Collections.shuffle(moreApps);
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * Passes the list as a Parcelable extra and "MoreApps" as the inverse of isExit: true from the
     * drawer, false from the back key, where finishAffinity then closes this task right after
     * starting the new screen.
     */
    private void openMoreApps(boolean isExit) {
        Intent intent = new Intent(this, MyAppsActivity.class);
        intent.putParcelableArrayListExtra("MoreAppsArray", moreApps);
        intent.putExtra("MoreApps", !isExit);
        startActivity(intent);

        if (isExit) finishAffinity();
    }


    /**
     * The rating flow starts with fetchContact, which opens the dialog only once the server
     * supplies a "rating" contact id.
     */
    private void checkRatingPrompt() {
        fetchContact();
    }

    /**
     * Shows a star dialog titled from the prefs "ratingTitle" and "ratingSubTitle", falling back
     * to the app string and a hidden subtitle. More than three stars stores the rating marker and
     * opens the store page; three or fewer reveal the feedback box, whose send button posts the
     * text with contactId. subject is a one-element array so the listeners can both write and read
     * it.
     */
    public void showRatingDialog(final boolean connectNow, final String contactId) {
        ratingDialog = new Dialog(this, R.style.Theme_Dialog);
        final String[] subject = {""};
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setCancelable(true);
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = ratingDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        AdManager adManager = new AdManager(getApplicationContext());

        ratingDialog.setCancelable(false);
        ratingDialog.setContentView(R.layout.dialog_rating_app);
        RatingBar mRatingBar = (AppCompatRatingBar) ratingDialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        LinearLayout feedbackLayout = (LinearLayout) ratingDialog.findViewById(R.id.linear_layout_feedback);
        LinearLayout RateLayout = (LinearLayout) ratingDialog.findViewById(R.id.linear_layout_rate);
        Button sendNowButton = (Button) ratingDialog.findViewById(R.id.buttun_send_feedback);
        Button laterButton = (Button) ratingDialog.findViewById(R.id.button_later);
        Button nevertButton = (Button) ratingDialog.findViewById(R.id.button_never);
        Button cancelButton = (Button) ratingDialog.findViewById(R.id.button_cancel);
        LinearLayout llRateCloseBtns = (LinearLayout) ratingDialog.findViewById(R.id.llRateCloseBtns);
        TextView tvRatingTitle = (TextView)ratingDialog.findViewById(R.id.tvRatingTitle);
        TextView tvRatingSubTitle =(TextView) ratingDialog.findViewById(R.id.tvRatingSubTitle);
        String ratingTitle = appSettings.prefs.getString("ratingTitle",getString(R.string.rating_title));
        String ratingStatus = appSettings.prefs.getString("ratingSubTitle","");

        if (!ratingStatus.equalsIgnoreCase("")) {
            tvRatingSubTitle.setVisibility(View.VISIBLE);
            tvRatingSubTitle.setText(ratingStatus);
        }
        if (!ratingTitle.equalsIgnoreCase(""))
            tvRatingTitle.setText(ratingTitle);

        // Never, later and cancel all just dismiss the dialog; none of them writes a pref.
        nevertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
            }
        });

        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialog.dismiss();
            }
        });
        final EditText edit_Text_Feed_Back = (EditText) ratingDialog.findViewById(R.id.edit_text_feed_back);
        sendNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies showRatingValue into VALUE_WHEN_LAST_RATING, 0 if unset, before sending;
                // the dialog itself closes only when the server reports success.
                appSettings.editor.putLong("VALUE_WHEN_LAST_RATING", appSettings.prefs.getLong("showRatingValue", 0));
                appSettings.editor.commit();
                // The message is the typed feedback immediately followed by the package name with
                // no separator; subject stays "" if the user never picked one to three stars.
                sendContactMessage("", subject[0], edit_Text_Feed_Back.getText().toString() + MainActivity.this.getPackageName(), contactId);
            }
        });
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (fromUser) {
                    // Any value above 3, e.g. 3.5, counts as high and goes to the store.
                    if (rating > (float) 3) {

                        String appPackageName=getApplication().getPackageName();

                        appSettings.editor.putLong("VALUE_WHEN_LAST_RATING", appSettings.prefs.getLong("showRatingValue", 0));
                        appSettings.editor.commit();

                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        ratingDialog.dismiss();
                    } else {
                        // The cast truncates, so 2.5 becomes 2 and gives "2 Star"; 0 matches no
                        // case and leaves the subject unchanged.
                        switch (((int) rating)) {
                            case 1:
                                subject[0] = "1 Star";
                                break;
                            case 2:
                                subject[0] = "2 Star";
                                break;
                            case 3:
                                subject[0] = "3 Star";
                                break;
                            default:
                                break;
                        }
                        // Swaps the close buttons for the feedback box; the dialog stays open.
                        feedbackLayout.setVisibility(View.VISIBLE);
                        llRateCloseBtns.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Consumes every key: back dismisses the dialog and any other key is swallowed.
        ratingDialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    ratingDialog.dismiss();

                }
                return true;
            }
        });

        ratingDialog.show();
    }

    /**
     * Posts "user_contact_us" with the arguments mapped as from to contact_email, subject to
     * contact_name, message to contact_msg and contactId to contact_subject, encoded like the
     * settings request. A blocking progress dialog covers the call and is dismissed on every path;
     * success "1" closes the rating dialog, and any other answer shows its message through
     * AppHelper.
     */
    public void sendContactMessage(String from,String subject, String message, String contactId) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        DataEncoder encoder = new DataEncoder(this);
        JsonObject requestBody = (JsonObject) new Gson().toJsonTree(encoder);
        requestBody.addProperty("method_name", "user_contact_us");
        requestBody.addProperty("contact_email", from);
        requestBody.addProperty("contact_name", subject);
        requestBody.addProperty("contact_msg", message);
        requestBody.addProperty("contact_subject", contactId);
        requestParams.put("data", DataEncoder.encode(requestBody.toString()));

        client.post(AppConstants.SERVER_URL, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                try {
                    JSONObject mainJson = new JSONObject(res);

                    if (mainJson.has(AppConstants.ERROR_KEY)) {
                        String status = mainJson.getString("status");
                        String message = mainJson.getString("message");

                        appSettings.showMessage(message);
                    }

                    else {
                        JSONObject data = mainJson.getJSONObject(AppConstants.DATA_KEY);
                        String message = data.getString("msg");
                        String success = data.getString("success");

                        if (success.equals("1")) {
                            if (ratingDialog!=null){
                                ratingDialog.dismiss();
                            }
                        } else {
                            appSettings.showMessage(message);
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

    /**
     * Entry point for startup, swipe and the refresh button: with a network it hides the offline
     * layout and fetches settings; without one it stops both progress indicators and shows the
     * offline layout only if no settings answer has arrived yet.
     */
    public void refreshContent() {
        if (appSettings.isNetworkConnected()) {
            noInternetLayout.setVisibility(View.GONE);
            fetchAppSettings();
        } else {
            progressBar.setVisibility(View.GONE);

            if (!contentLoaded) noInternetLayout.setVisibility(View.VISIBLE);
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Posts "get_contact" and scans the returned data array for the first entry whose subject
     * equals "rating", ignoring case, then opens the rating dialog with that entry's id. If none
     * matches, nothing appears once the progress dialog closes; error answers and parse failures
     * show a message instead.
     */
    public void fetchContact() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.loading));
        progressDialog.setCancelable(false);

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        DataEncoder encoder = new DataEncoder(this);
        JsonObject requestBody = (JsonObject) new Gson().toJsonTree(encoder);
        requestBody.addProperty("method_name", "get_contact");

        requestParams.put("data", DataEncoder.encode(requestBody.toString()));

        client.post(AppConstants.SERVER_URL, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);

                try {
                    JSONObject mainJson = new JSONObject(res);

                    if (mainJson.has(AppConstants.ERROR_KEY)) {
                        String status = mainJson.getString("status");
                        String message = mainJson.getString("message");

                        appSettings.showMessage(message);
                    }

                    else {
                        JSONArray array = mainJson.getJSONArray(AppConstants.DATA_KEY);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data = array.getJSONObject(i);

                            String contactId = data.getString("id");
                            String subject = data.getString("subject");
                            if (subject.equalsIgnoreCase("rating")) {
                                showRatingDialog(false, contactId);
                                // Stopping at the first match means only one dialog opens even if
                                // several entries match.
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

    public void onFragmentChanged() {

    }
}
