/*
 * Robolectric tests that drive MainActivity against local HTTP servers and check what the user
 * would see. Each test points the static AppConstants.SERVER_URL at a server before building the
 * activity. That server is the shared TestServer by default, an ApiServer over an edited copy of
 * stubs/server/data.json via serverWith, or a server that returns one fixed body via cannedServer.
 * Loads finish on background threads, so tests poll with waitFor, which also pumps the paused main
 * looper, before asserting on views, dialogs, started intents, shared preferences or the contact
 * messages TestServer recorded. The static helpers are package-visible and OlderScreensTest reuses
 * them.
 */
package com.example.status.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import app.home.HomeFragment;
import app.home.SettingFragment;
import app.home.StatusDetailFragment;
import app.home.SubCategoryFragment2;
import app.status.core.item.MoreAppItem;
import com.example.status.Util.AppConstants;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import khwaja.garib.nawaz.ajmer.status.video.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import server.ApiServer;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs before every test because SERVER_URL and the firebase.database.file property are
     * JVM-wide state that earlier tests overwrite; without this reset one test's edited server or
     * database file would carry into the next.
     */
    @Before
    public void pointAtServer() {
        AppConstants.SERVER_URL = TestServer.url();
        System.clearProperty("firebase.database.file");
    }

    /**
     * Fails after 10 seconds of wall time. Each round advances the main looper by 100 ms of
     * simulated time, so posted callbacks and delayed runnables such as the slider's auto-advance
     * run. It then sleeps 20 ms of real time so network threads can make progress. Without the
     * idle, results posted to the main thread would never be delivered.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * A list whose adapter is not set yet counts as 0, so waitFor can poll it before any data
     * arrives without a NullPointerException.
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Returns null when nothing was committed to frameLayout_main, as when a blocking dialog stops
     * startup before the home screen.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
    }

    static MainActivity startHome() {
        // setup() drives create, start and resume, but home content arrives asynchronously, so the
        // method waits until HomeFragment is the fragment shown.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        return activity;
    }

    static Dialog latestDialog() {
        // ShadowDialog keeps the last created dialog even after it is dismissed, so the isShowing
        // check stops this from returning a stale one; tests call ShadowDialog.reset when they
        // need a newer dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        // A wrong id gives a NullPointerException rather than an assertion failure.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A server with the stand-in's data, edited. */
    static String serverWith(Consumer<JsonObject> edit) throws IOException {
        // The path is relative to the test's working directory; the parsed tree is mutable, so
        // edit can add or overwrite any property before it is saved.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        edit.accept(data);
        // Each call writes its own temp file and starts its own server on port 0 (a free port
        // picked by the OS), so edits never reach the shared TestServer data.
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        return ApiServer.start("127.0.0.1", 0, file).url();
    }

    /** A server that answers every request with this body. */
    static String cannedServer(String body) throws IOException {
        // Port 0 picks a free port; because the context is "/", every path and method gets the
        // same 200 response, so each endpoint under the returned /api.php/ base sees this body.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the byte count, not the character count, because UTF-8 can use
            // several bytes for one character.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.php/";
    }

    @Test
    public void startShowsHomeWithSliderPortraitsCategoriesAndLandscapesPagedToTheEnd() {
        MainActivity activity = startHome();
        assertEquals("Khwaja Garib Nawaz Status", ((TextView) activity.findViewById(R.id.textView_name_nav)).getText().toString());
        assertEquals("pub-0000000000000000", AppConstants.appConfig.getPublisherId());
        RecyclerView landscapes = activity.findViewById(R.id.recyclerView_landscape_home);
        RecyclerView portraits = activity.findViewById(R.id.recyclerView_portrait_home);
        RecyclerView categories = activity.findViewById(R.id.recyclerView_home_main_fragment);
        ViewPager slider = activity.findViewById(R.id.slider_home);
        // At least 11 landscape rows means the first page of 10 has loaded plus one more row, the
        // footer traced below.
        waitFor(() -> count(landscapes) >= 11 && count(categories) == 5 && slider.getAdapter() != null && count(portraits) > 1);
        // 4 categories (categoriesToShow) and the More tile, last
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 1000);
        assertEquals("More", ((TextView) categories.findViewHolderForAdapterPosition(4).itemView).getText().toString());
        assertEquals(6, slider.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pageIndicatorView).getVisibility());
        // The slider starts on page 0; waitFor's simulated 100 ms steps let its timer fire and
        // move it to page 1.
        waitFor(() -> slider.getCurrentItem() == 1); // auto-advance
        // 13 landscape statuses: pages of 10 and 3, then an empty page ends the list
        waitFor(() -> {
            landscapes.scrollToPosition(count(landscapes) - 1);
            return count(landscapes) == 14;
        });
        landscapes.scrollToPosition(13);
        // The footer stays in the adapter but turns GONE once the empty page reports that the list
        // has ended.
        waitFor(() -> {
            RecyclerView.ViewHolder footer = landscapes.findViewHolderForAdapterPosition(13);
            return footer != null && footer.itemView.getVisibility() == View.GONE;
        });
    }

    @Test
    public void nativeAdSlotsFollowEveryNthItemWhenAdsAndNativeAreOn() throws IOException {
        // With native ads every 4 items, rows 0–3 are statuses, 4 is an ad (type 1), 5–8 statuses,
        // 9 an ad, so 5 is content (type 0); nativeAdAfterItemCount is sent as a string.
        AppConstants.SERVER_URL = serverWith(d -> {
            JsonObject settings = d.getAsJsonObject("settings");
            settings.addProperty("isAdsEnabled", true);
            settings.addProperty("isNative", true);
            settings.addProperty("nativeAdAfterItemCount", "4");
        });
        MainActivity activity = startHome();
        RecyclerView landscapes = activity.findViewById(R.id.recyclerView_landscape_home);
        // 13 rows are enough to reach position 9, the second ad slot.
        waitFor(() -> count(landscapes) >= 13);
        RecyclerView.Adapter<?> adapter = landscapes.getAdapter();
        for (int position : new int[]{4, 9}) assertEquals(1, adapter.getItemViewType(position));
        assertEquals(0, adapter.getItemViewType(5));
    }

    @Test
    public void serverSettingsHideTheLanguageEntryAndAskConsent() throws IOException {
        AppConstants.SERVER_URL = serverWith(d -> {
            JsonObject settings = d.getAsJsonObject("settings");
            settings.addProperty("isLanguage", false);
            settings.addProperty("isAdsEnabled", true);
            settings.addProperty("isAdmobEnabled", true);
        });
        MainActivity activity = startHome();
        Menu menu = ((MaterialToolbar) activity.findViewById(R.id.toolbar_main_title)).getMenu();
        // isLanguage false from the server hides the toolbar's language entry.
        assertFalse(menu.findItem(R.id.search_language).isVisible());
        // consent asked: outside the consent region it stores personalised ads
        assertTrue(activity.getSharedPreferences("status_app", Context.MODE_PRIVATE).getBoolean("showPersonalisedAds", false));
    }

    @Test
    public void newAppUrlShowsOnlyTheBlockingDialog() throws IOException {
        // The home screen never appears here, so the activity is built directly instead of through
        // startHome.
        AppConstants.SERVER_URL = serverWith(d -> d.getAsJsonObject("settings").addProperty("new_app_url", "http://example.org/new"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.btnDownloadNow).performClick();
        // The download button starts a view intent whose data is new_app_url, and no fragment is
        // ever placed.
        assertEquals("http://example.org/new", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shown(activity));
        // The close button finishes the activity.
        dialog.findViewById(R.id.btnCloseApp).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void updateIsForcedByDialogOrOfferedBySnackbar() throws IOException {
        // Raising min_vcode together with latest_vcode forces an update through a dialog with no
        // close button; the second server raises only latest_vcode, which merely offers it in a
        // snackbar.
        AppConstants.SERVER_URL = serverWith(d -> {
            d.getAsJsonObject("update").addProperty("min_vcode", 17);
            d.getAsJsonObject("update").addProperty("latest_vcode", 17);
        });
        Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = latestDialog();
        assertEquals("Update Now!", text(dialog, R.id.tvTitle));
        assertEquals(View.GONE, dialog.findViewById(R.id.btnCloseApp).getVisibility());
        // Dismissed before the second activity starts, so the forced dialog can't cover the next
        // run.
        dialog.dismiss();

        AppConstants.SERVER_URL = serverWith(d -> d.getAsJsonObject("update").addProperty("latest_vcode", 17));
        MainActivity activity = startHome();
        assertEquals("Update is available!", ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
    }

    @Test
    public void blockedAnswerShowsTheBlockedDialogWhoseButtonClosesTheApp() throws IOException {
        // A status of "-2" makes the app show the server's message in a blocking dialog.
        AppConstants.SERVER_URL = cannedServer("{\"status\":\"-2\",\"message\":\"This app is blocked\"}");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("This app is blocked", text(dialog, android.R.id.message));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badAnswerOrHttpFailureShowsTheRetryDialogWhichFetchesAgain() throws IOException {
        // Two failures share one path: a 200 reply that is not JSON, and an HTTP failure from
        // connecting to port 1 on localhost.
        for (String url : new String[]{cannedServer("<html>oops</html>"), "http://127.0.0.1:1/api.php/"}) {
            AppConstants.SERVER_URL = url;
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog dialog = (AlertDialog) latestDialog();
            assertEquals("Failed to load. Please try again.", text(dialog, android.R.id.message));
            // The URL is switched before the retry click so the refetch reaches a working server
            // and home can load.
            AppConstants.SERVER_URL = TestServer.url();
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> shown(activity) instanceof HomeFragment);
            // Without the reset, the next round's latestDialog could return this round's dialog.
            ShadowDialog.reset();
        }
    }

    @Test
    public void offlineStartShowsNoInternetAndRefreshOrPullRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored later; setting null makes the
        // device look offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View noInternet = activity.findViewById(R.id.llNoInternetConnection);
        assertEquals(View.VISIBLE, noInternet.getVisibility());
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefreshHome);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Offline, a refresh stops the spinner and leaves the no-internet panel in place.
        assertFalse(swipe.isRefreshing());
        assertEquals(View.VISIBLE, noInternet.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        activity.findViewById(R.id.btnRefreshHome).performClick();
        // Once online again, the refresh button hides the panel at once, before home finishes
        // loading.
        assertEquals(View.GONE, noInternet.getVisibility());
        waitFor(() -> shown(activity) instanceof HomeFragment);
    }

    @Test
    public void intentTypeOpensTheCategoryOrTheSingleStatus() {
        // Type "category" opens SubCategoryFragment2 with the id and the title as category_name,
        // and the title is also used as the fragment's tag.
        Intent intent = new Intent().putExtra("type", "category").putExtra("id", "2").putExtra("title", "Ajmer Sharif");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> shown(activity) instanceof SubCategoryFragment2);
        assertEquals("2", shown(activity).getArguments().getString("id"));
        assertEquals("Ajmer Sharif", shown(activity).getArguments().getString("category_name"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Ajmer Sharif"));

        // Type "single_status" opens StatusDetailFragment, whose type argument is "notification"
        // whatever status_type was passed.
        intent = new Intent().putExtra("type", "single_status").putExtra("id", "5").putExtra("status_type", "video").putExtra("title", "t");
        MainActivity other = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> shown(other) instanceof StatusDetailFragment);
        assertEquals("5", shown(other).getArguments().getString("id"));
        assertEquals("notification", shown(other).getArguments().getString("type"));
    }

    static Intent tapNav(MainActivity activity, int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerEntriesShowTheirScreens() {
        // The property selects a database file whose app list gives the more-apps screen its 3
        // entries.
        System.setProperty("firebase.database.file", "stubs/firebase/database.json");
        MainActivity activity = startHome();
        // Settings and home swap fragments in place, so no activity is started and tapNav returns
        // null.
        assertNull(tapNav(activity, R.id.setting));
        assertTrue(shown(activity) instanceof SettingFragment);
        assertNull(tapNav(activity, R.id.home));
        waitFor(() -> shown(activity) instanceof HomeFragment);

        assertEquals("home_category", checked(tapNav(activity, R.id.all_categories), AllCategoriesActivity.class).getBundleExtra("bundle").getString("type"));
        assertEquals("MainActivity", checked(tapNav(activity, R.id.share), ShareAppActivity.class).getStringExtra("From"));
        Intent intent = checked(tapNav(activity, R.id.moreapps), MyAppsActivity.class);
        assertTrue(intent.getBooleanExtra("MoreApps", false));
        assertEquals(3, intent.<MoreAppItem>getParcelableArrayListExtra("MoreAppsArray").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rateShowsTheRatingDialogWhereHighStarsOpenTheStoreAndLowStarsSendFeedback() {
        MainActivity activity = startHome();
        tapNav(activity, R.id.rate);
        // The first dialog shown may be a progress dialog from the get_contact request, so the
        // test waits until the rating layout is present.
        waitFor(() -> latestDialog().findViewById(R.id.tvRatingTitle) != null); // not get_contact's progress dialog
        Dialog dialog = latestDialog();
        assertEquals("Enjoying the app?", text(dialog, R.id.tvRatingTitle)); // the server's ratingTitle
        RatingBar stars = dialog.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // The listener is called directly with 2 stars and fromUser true; a low rating reveals the
        // feedback form and hides the close buttons.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 2, true);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.linear_layout_feedback).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.llRateCloseBtns).getVisibility());
        ((TextView) dialog.findViewById(R.id.edit_text_feed_back)).setText("More naats please");
        // Messages accumulate in the shared TestServer across tests, so the count before sending
        // locates this test's message.
        int before = TestServer.get().contactMessages().size();
        dialog.findViewById(R.id.buttun_send_feedback).performClick();
        waitFor(() -> !dialog.isShowing());
        JsonObject sent = TestServer.get().contactMessages().get(before);
        assertEquals("2 Star", sent.get("contact_name").getAsString());
        assertEquals("1", sent.get("contact_subject").getAsString());
        // The package name is appended to the typed text with no separator.
        assertEquals("More naats please" + activity.getPackageName(), sent.get("contact_msg").getAsString());

        // Reset so latestDialog waits for the second rating dialog rather than returning the
        // first.
        ShadowDialog.reset();
        tapNav(activity, R.id.rate);
        waitFor(() -> latestDialog().findViewById(R.id.tvRatingTitle) != null);
        Dialog second = latestDialog();
        stars = second.findViewById(R.id.AppCompatRatingBar_dialog_rating_app);
        // Five stars open the store entry for this package and close the dialog.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 5, true);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(second.isShowing());
    }

    @Test
    public void backClosesTheDrawerThenReturnsHomeThenAsksToExit() {
        MainActivity activity = startHome();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // Opening without animation makes the drawer open at once, but back closes it with an
        // animation that advances only as frames are drawn; the loop draws the decor view into a
        // small bitmap each round until it shuts.
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        waitFor(() -> { // the drawer slides shut as frames are drawn
            activity.getWindow().getDecorView().draw(canvas);
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
        // From settings, back returns to home rather than asking to exit.
        tapNav(activity, R.id.setting);
        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        // Idling settles the fragment change before the next back press.
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With no more-apps data from the database file, back on home shows a dialog fragment
        // tagged "Exit Dialog", and its positive button finishes the activity.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Exit Dialog"));
        ((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backOpensTheMoreAppsListWhenFirebaseGaveApps() {
        System.setProperty("firebase.database.file", "stubs/firebase/database.json");
        MainActivity activity = startHome();
        // With apps available, back on home starts MyAppsActivity with MoreApps false and finishes
        // the activity.
        activity.onBackPressed();
        assertFalse(next(activity, MyAppsActivity.class).getBooleanExtra("MoreApps", true));
        assertTrue(activity.isFinishing());
    }

    static Intent next(Activity activity, Class<?> expected) {
        return checked(shadowOf(activity).getNextStartedActivity(), expected);
    }

    static Intent checked(Intent intent, Class<?> expected) {
        // Compares the target class by name; a null intent or component fails with a
        // NullPointerException.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static void tap(RecyclerView list, int position) {
        // Scroll, measure and lay out in 1000×5000 so the target holder is bound before clicking;
        // if the position is still not laid out, findViewHolderForAdapterPosition returns null and
        // the click throws.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void homeSearchMenuAndTapsStartTheirScreens() {
        MainActivity activity = startHome();
        Menu menu = ((MaterialToolbar) activity.findViewById(R.id.toolbar_main_title)).getMenu();
        MenuItem search = menu.findItem(R.id.ic_search_lg);
        // Submitting the query starts SearchActivity with the query and layout type, and the
        // search view collapses again.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("naat", true);
        Bundle bundle = next(activity, SearchActivity.class).getBundleExtra("bundle");
        assertEquals("naat", bundle.getString("search_menu"));
        assertEquals("Landscape", bundle.getString("typeLayout"));
        assertFalse(search.isActionViewExpanded());

        menu.performIdentifierAction(R.id.ic_download_lg, 0);
        next(activity, DownloadedItemsActivity.class);
        menu.performIdentifierAction(R.id.search_language, 0);
        Intent language = next(activity, Language.class);
        assertEquals("menu", language.getStringExtra("type"));
        Fragment home = shown(activity);
        // A RESULT_OK from Language reloads the window, so the test waits for a new HomeFragment
        // instance, not the saved one.
        shadowOf(activity).receiveResult(language, Activity.RESULT_OK, null); // a saved choice reloads the window
        waitFor(() -> shown(activity) instanceof HomeFragment && shown(activity) != home);

        RecyclerView categories = activity.findViewById(R.id.recyclerView_home_main_fragment);
        RecyclerView landscapes = activity.findViewById(R.id.recyclerView_landscape_home);
        RecyclerView portraits = activity.findViewById(R.id.recyclerView_portrait_home);
        waitFor(() -> count(categories) == 5 && count(landscapes) > 1 && count(portraits) > 1);
        // The portrait row's last cell is "View all", which opens the full portrait list.
        tap(portraits, count(portraits) - 1); // the row's last cell, View all
        assertEquals("Portrait Status", next(activity, PortraitStatusActivity.class).getBundleExtra("bundle").getString("type"));
        tap(categories, 0);
        Intent category = next(activity, CategoryDetailsActivity.class);
        bundle = category.getBundleExtra("bundle");
        // The category id and name are sent both as extras and inside the bundle, and the two
        // copies must match.
        assertEquals(category.getStringExtra("id"), bundle.getString("id"));
        assertEquals(category.getStringExtra("category_name"), bundle.getString("category_name"));
        assertEquals("Landscape", bundle.getString("typeLayout"));
        // Position 4 is the More tile, which opens the full category list.
        tap(categories, 4);
        assertEquals("home_category", next(activity, AllCategoriesActivity.class).getBundleExtra("bundle").getString("type"));
        tap(landscapes, 0);
        Intent item = next(activity, ItemDetailsActivity.class);
        bundle = item.getBundleExtra("bundle");
        assertEquals("home_sub", bundle.getString("type"));
        assertEquals(0, bundle.getInt("position"));
        assertFalse(item.getStringExtra("title").isEmpty());
    }

    @Test
    public void settingsShowAndClearTheCacheStoreTheSwitchAndStartEachRow() throws IOException {
        MainActivity activity = startHome();
        // A 1 MiB file in the external cache makes the settings screen read "Size 1 MB"; after
        // clearing it reads "Size 0.0 MB" and the file is gone.
        File cached = new File(activity.getExternalCacheDir(), "thumb.jpg");
        Files.write(cached.toPath(), new byte[1024 * 1024]);
        tapNav(activity, R.id.setting);
        TextView size = activity.findViewById(R.id.textView_size_setting);
        assertEquals("Size 1 MB", size.getText().toString());
        activity.findViewById(R.id.imageView_clear_setting).performClick();
        assertEquals("Size 0.0 MB", size.getText().toString());
        assertFalse(cached.exists());

        activity.findViewById(R.id.switch_setting).performClick();
        // The default passed to getBoolean is true, so false here proves the switch stored the
        // value.
        assertFalse(activity.getSharedPreferences("status_app", Context.MODE_PRIVATE).getBoolean("notification", true));

        activity.findViewById(R.id.textView_shareApp_setting).performClick();
        assertEquals("MainActivity", next(activity, ShareAppActivity.class).getStringExtra("From"));
        activity.findViewById(R.id.textView_rateApp_setting).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.textView_moreApp_setting).performClick();
        assertTrue(next(activity, MyAppsActivity.class).getBooleanExtra("MoreApps", false));
        activity.findViewById(R.id.textView_privacy_policy_setting).performClick();
        next(activity, PrivacyPolice.class);
        activity.findViewById(R.id.textView_aboutUs_setting).performClick();
        next(activity, AboutUs.class);
        activity.findViewById(R.id.textView_contactUs_setting).performClick();
        next(activity, ContactUs.class);
        activity.findViewById(R.id.textView_language_setting).performClick();
        assertEquals("setting", next(activity, Language.class).getStringExtra("type"));

        // commit writes synchronously; settings is opened again so its fragment reads the flag
        // anew and hides both the language row and its divider.
        activity.getSharedPreferences("status_app", Context.MODE_PRIVATE).edit().putBoolean("isLanguage", false).commit();
        tapNav(activity, R.id.setting);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.textView_language_setting).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_language).getVisibility());
    }
}
