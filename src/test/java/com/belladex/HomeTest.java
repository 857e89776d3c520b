/*
 * Robolectric tests that start MainActivity through CurrentApp and drive its Home screen against
 * one of three servers. The shared TestServer is used for plain data. An ApiServer built by
 * serverWith serves stubs/server/data.json with per-test edits. A FixedServer gives one canned
 * answer and records each request. Because HTTP answers arrive on other threads, every check that
 * depends on them polls with waitFor, which idles the main looper between tries. Network presence
 * is switched through the shadow ConnectivityManager, and home() and header() re-read the shown
 * fragment's binding on each call, since leaving and returning to Home gives it a new view.
 */
package com.belladex;

import static com.belladex.CurrentApp.nav;
import static com.belladex.CurrentApp.start;
import static com.belladex.CurrentApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import com.belladex.data.local.my_preferences.MyPreferences;
import com.belladex.databinding.FragmentHomeBinding;
import com.belladex.databinding.HomeHeaderLayoutBinding;
import com.belladex.ui.base.MainActivity;
import com.belladex.ui.home.Home;
import com.google.android.material.chip.Chip;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;
import server.TestServer;

/** The current version's Home screen, started in MainActivity against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by each test through start or startLoaded; every helper below reads the activity from
     * here.
     */
    private MainActivity activity;

    /**
     * The cast fails when the shown fragment is not Home, so callers check the destination first
     * (as back() does).
     */
    private FragmentHomeBinding home() {
        return ((Home) CurrentApp.screen(activity)).getViewDataBinding();
    }

    private HomeHeaderLayoutBinding header() {
        return home().includeHome;
    }

    /**
     * Reports 0 before the adapter is attached, so waits can poll this before the list exists.
     */
    private int gridCount() {
        RecyclerView.Adapter<?> adapter = home().rvCommonStatus.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Starts the app against the shared server and waits for Home's banners, categories, chips and grid. */
    private void startLoaded(String url) throws Exception {
        activity = start(url);
        // Home counts as loaded only once all four lists have items. Checking just one would let a
        // test act before the others have arrived.
        waitFor("Home's data", () -> gridCount() > 0 && header().viewPagerBanner.getAdapter().getItemCount() > 0
                && header().rvStatusByCategory.getAdapter().getItemCount() > 0 && header().includeTrHome.chipTrendingTopic.getChildCount() > 0);
    }

    /**
     * Each call starts a new server on any free port from an edited copy of the stub data, so the
     * caller must stop it.
     */
    private static ApiServer serverWith(Consumer<JsonObject> edit) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/server/data.json"))).getAsJsonObject();
        edit.accept(data);
        Path file = Files.createTempFile("data", ".json");
        Files.writeString(file, data.toString());
        return ApiServer.start("127.0.0.1", 0, file);
    }

    /**
     * Going offline clears the active network. Going online restores the NetworkInfo passed in, so
     * callers capture it with getActiveNetworkInfo before their first switch to offline.
     */
    private static void setOnline(boolean online, NetworkInfo connected) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(online ? connected : null);
    }

    /**
     * A new instance per call, so each read sees what the app has stored by then.
     */
    private static MyPreferences prefs() {
        return new MyPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startShowsHomeFilledFromTheServer() throws Exception {
        startLoaded(TestServer.url());
        assertEquals(R.id.home2, nav(activity).getCurrentDestination().getId());
        // Six banners and ten grid items are what the shared test data gives for the first load;
        // ten is one page.
        assertEquals(6, header().viewPagerBanner.getAdapter().getItemCount());
        // The dots tab shows when there is more than one banner, in contrast to the single-banner
        // test below.
        assertEquals(View.VISIBLE, header().constTab.getVisibility());
        assertEquals(10, gridCount());
        assertEquals("Khwaja", ((Chip) header().includeTrHome.chipTrendingTopic.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.getMainActivityMainBinding().constBottom.getVisibility());
        assertTrue(CurrentApp.visibleTexts(activity.getWindow().getDecorView()).contains("Ajmer Sharif"));
        // The banners move on by themselves every 5 s.
        waitFor("the banner to advance", () -> header().viewPagerBanner.getCurrentItem() == 1);
    }

    @Test
    public void aSingleBannerHidesTheDots() throws Exception {
        // Replacing slider_ids with a one-element list leaves exactly one banner.
        ApiServer server = serverWith(d -> d.add("slider_ids", JsonParser.parseString("[\"13\"]")));
        startLoaded(server.url());
        assertEquals(1, header().viewPagerBanner.getAdapter().getItemCount());
        assertEquals(View.GONE, header().constTab.getVisibility());
        server.stop();
    }

    @Test
    public void aNativeAdEntryIsDrawnAsAnAdSlot() throws Exception {
        ApiServer server = serverWith(d -> {
            for (String on : new String[] {"isAdsEnabled", "isAdmobEnabled", "isNative"}) d.getAsJsonObject("settings").addProperty(on, true);
            d.getAsJsonObject("settings").addProperty("nativeAdAfterItemCount", "4");
        });
        startLoaded(server.url());
        // The settings answer races the first page; the next start reads the settings kept from this one.
        waitFor("the settings", () -> prefs().isNative());
        // A second start builds a new Home that reads the native-ad settings stored by the first
        // run, so the first page is laid out with ads.
        startLoaded(server.url());
        home().rvCommonStatus.scrollToPosition(3);
        waitFor("the fourth row", () -> home().rvCommonStatus.findViewHolderForAdapterPosition(3) != null);
        // With nativeAdAfterItemCount 4, the list runs item 1, 2, 3, then the ad, so the ad sits
        // at adapter position 3.
        assertTrue(home().rvCommonStatus.findViewHolderForAdapterPosition(3).itemView instanceof com.google.android.gms.ads.nativead.NativeAdView);
        server.stop();
    }

    @Test
    public void pagingLoadsNextPagesStopsAtTheEndAndRefreshStartsOver() throws Exception {
        startLoaded(TestServer.url());
        // Each scroll to the last row asks for the next page: 10 grows to 20, then 30, then 36,
        // because the fourth page holds only six statuses.
        for (int expected : new int[] {20, 30, 36}) {
            home().rvCommonStatus.scrollToPosition(gridCount() - 1);
            waitFor(expected + " statuses", () -> gridCount() == expected);
        }
        Home screen = CurrentApp.screen(activity);
        home().rvCommonStatus.scrollToPosition(gridCount() - 1);
        // The fifth page comes back empty, which marks the last record, and the count stays at 36.
        waitFor("the empty page", () -> screen.isLastRecord());
        assertEquals(36, gridCount());
        int pageAtEnd = screen.getCurrentIndex();
        // Moving up first makes the following jump to the end a real scroll, so the end-of-list
        // check runs again; the unchanged page index shows no further page is requested.
        home().rvCommonStatus.scrollBy(0, -200);
        home().rvCommonStatus.scrollToPosition(gridCount() - 1);
        // With a condition that is already true, waitFor idles the looper exactly once for 50 ms.
        waitFor("idle", () -> true);
        assertEquals(pageAtEnd, screen.getCurrentIndex());

        pullToRefresh();
        // Both conditions are needed: the count alone could match before the refresh completes,
        // while the spinner turning off marks its end.
        waitFor("page 1 again", () -> gridCount() == 10 && !home().swipeHomeRefresh.isRefreshing());
        assertEquals(1, screen.getCurrentIndex());
        List<?> items = home().rvCommonStatus.getAdapter() instanceof com.belladex.ui.CommonVideoPhotosAdapter
                ? ((com.belladex.ui.CommonVideoPhotosAdapter) home().rvCommonStatus.getAdapter()).currentList() : List.of();
        // Ten distinct ids show the refresh replaced the list rather than appending to it. A
        // different adapter type yields an empty list here, and the assert fails.
        assertEquals(10, new HashSet<>(items.stream().map(s -> ((com.belladex.data.local.model.SliderList) s).getId()).toList()).size());
        home().rvCommonStatus.scrollToPosition(gridCount() - 1);
        waitFor("page 2 again", () -> gridCount() == 20);
    }

    /** A pull shows the spinner and, once its animation (which Robolectric does not run) ends, calls the refresh listener. */
    private void pullToRefresh() throws Exception {
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first so the wait after the refresh can see it switch off
        // again.
        home().swipeHomeRefresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home().swipeHomeRefresh)).onRefresh();
    }

    @Test
    public void offlineShowsNoDataAndMakesNoRequest() throws Exception {
        FixedServer server = new FixedServer("{}");
        // The network is gone before the activity starts, so Home's first load already finds no
        // connection.
        setOnline(false, null);
        activity = start(server.url());
        waitFor("idle", () -> true);
        assertEquals(View.VISIBLE, home().txtNoDownloadLandscape.getVisibility());
        assertEquals(View.VISIBLE, home().imgNoData.getVisibility());
        assertEquals(View.GONE, home().coordiMainView.getVisibility());
        // An empty log proves no request reached the server while offline.
        assertTrue(server.methods.isEmpty());
        server.stop();
    }

    @Test
    public void theRefreshButtonRetriesOnceOnline() throws Exception {
        // Every answer is an error, so both lists stay empty.
        FixedServer server = new FixedServer("{\"status\":\"0\",\"message\":\"Server busy\"}");
        // Captured while still online, because setOnline(false, …) clears the active network and
        // it could not be read back afterwards.
        NetworkInfo connected = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        activity = start(server.url());
        waitFor("the first requests", () -> server.methods.contains("app_settings") && server.methods.contains("search_status"));
        // The sleep and the single idle let any later startup requests land before the count is
        // taken, so the comparisons below see only requests caused by the button.
        Thread.sleep(300);
        waitFor("idle", () -> true);
        int requests = server.methods.size();
        setOnline(false, connected);
        home().btnRefreshHome.performClick();
        assertEquals(View.VISIBLE, home().constNoInternetConnection.getVisibility());
        // An offline tap shows the no-internet view and sends nothing.
        assertEquals(requests, server.methods.size());
        setOnline(true, connected);
        home().btnRefreshHome.performClick();
        waitFor("the retried settings request", () -> server.methods.size() == requests + 1);
        // Online, the tap sends exactly one new request, and it is the settings call.
        assertEquals("app_settings", server.methods.get(requests));
        server.stop();
    }

    @Test
    public void homeAsksForTheTrendingTagsOfItsType() throws Exception {
        FixedServer server = new FixedServer("{\"status\":\"0\",\"message\":\"Server busy\"}");
        activity = start(server.url());
        waitFor("the tags request", () -> server.methods.contains("get_trending_suggestion_tags"));
        // The request logged at the same index as the method name carries the JSON that holds the
        // type.
        assertTrue(server.requests.get(server.methods.indexOf("get_trending_suggestion_tags")).contains("\"type\":\"2\""));
        server.stop();
    }

    @Test
    public void homeOpensEachDestinationWithItsArguments() throws Exception {
        startLoaded(TestServer.url());
        MyPreferences prefs = prefs();
        // The second chip (index 1) is used; its tag and text become the Search arguments checked
        // below.
        Chip chip = (Chip) header().includeTrHome.chipTrendingTopic.getChildAt(1);
        chip.performClick();
        Bundle args = nav(activity).getCurrentBackStackEntry().getArguments();
        assertEquals(R.id.search, nav(activity).getCurrentDestination().getId());
        assertEquals("ajmer", args.getString("searchTag"));
        assertEquals("Ajmer Sharif", args.getString("searchText"));

        back();
        // A category is stored beforehand so the next assert shows that opening "view all" clears
        // it to an empty string.
        prefs.setCategoryModel("{\"cid\":\"9\"}");
        header().includeViewAllStatus.getRoot().performClick();
        assertEquals(R.id.allCategory, nav(activity).getCurrentDestination().getId());
        assertEquals("", prefs.getCategoryModel());

        back();
        header().rvStatusByCategory.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(R.id.categoryDetail, nav(activity).getCurrentDestination().getId());
        assertTrue(prefs.getCategoryModel().contains("\"cid\""));

        back();
        RecyclerView.ViewHolder first = home().rvCommonStatus.findViewHolderForAdapterPosition(0);
        String title = ((TextView) first.itemView.findViewById(R.id.txt_status_title)).getText().toString();
        first.itemView.performClick();
        assertEquals(R.id.statusDetailsDialog, nav(activity).getCurrentDestination().getId());
        assertTrue(prefs.getStatusModel().contains(title));

        back();
        // A back press on Home opens the more-apps list flagged as an exit, instead of leaving the
        // app.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(R.id.moreAppsList, nav(activity).getCurrentDestination().getId());
        assertTrue(nav(activity).getCurrentBackStackEntry().getArguments().getBoolean("isFromExitApps"));

        back();
        // The live card appears only after its request is answered, so the test waits before
        // tapping it.
        waitFor("the live card", () -> header().constMakkahLive.getVisibility() == View.VISIBLE);
        header().constMakkahLive.performClick();
        assertEquals(R.id.youtubeEmbeddedPlayerView, nav(activity).getCurrentDestination().getId());
        assertEquals("makkahLive1", nav(activity).getCurrentBackStackEntry().getArguments().getString("videoIdYoutube"));

        // The header's buttons: search, downloads, language.
        int[] destinations = {R.id.search, R.id.downloads, R.id.languageSelection};
        // Child 0 of the header is skipped; children 1 to 3 are the three buttons, matched in
        // order to destinations.
        for (int i = 0; i < 3; i++) {
            back();
            ((android.view.ViewGroup) home().getRoot().findViewById(R.id.const_header)).getChildAt(i + 1).performClick();
            assertEquals(destinations[i], nav(activity).getCurrentDestination().getId());
        }
    }

    /** Taps the header's search button and waits for Search. */
    private void openSearch() {
        ((android.view.ViewGroup) home().getRoot().findViewById(R.id.const_header)).getChildAt(1).performClick();
        // Search is created after the navigation runs, so the test polls until it is the shown
        // fragment.
        waitFor("Search", () -> CurrentApp.screen(activity) instanceof com.belladex.ui.search.Search);
    }

    @Test
    public void backFromSearchHomeShowsItsFirstPageOnce() throws Exception {
        startLoaded(TestServer.url());
        openSearch();
        back();
        waitFor("the banners again", () -> header().viewPagerBanner.getAdapter().getItemCount() > 0);
        // The sleep and idle give late answers time to arrive. If the first page were loaded
        // twice, the count would then exceed 10.
        Thread.sleep(300);
        waitFor("idle", () -> true);
        assertEquals(10, gridCount());
    }

    @Test
    public void theBannerTimerEndsWithHomesView() throws Exception {
        activity = start(TestServer.url());
        // More than one banner is required so the automatic timer has something to advance to.
        waitFor("the banners", () -> header().viewPagerBanner.getAdapter().getItemCount() > 1);
        long timerStarted = System.currentTimeMillis();
        openSearch();
        // Home's view is made anew (its banners not yet loaded) after the first timer's first tick is due.
        nav(activity).popBackStack();
        // The sleep lasts until 5.3 s after the banners loaded, that is, past the first 5 s tick.
        // For example, if 1.2 s have already passed, it sleeps 4.1 s.
        Thread.sleep(Math.max(0, timerStarted + 5_300 - System.currentTimeMillis()));
        // Passes if, after that tick, the newly made Home view still loads its banners.
        waitFor("Home's banners", () -> home() != null && header().viewPagerBanner.getAdapter().getItemCount() > 0);
    }

    @Test
    public void theNoInternetCardShowsWhileRequestsFindNoNetwork() throws Exception {
        // Read before going offline, because afterwards the active network is null.
        NetworkInfo connected = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        setOnline(false, null);
        activity = start(TestServer.url());
        View card = activity.getMainActivityMainBinding().cardNoInternet;
        waitFor("the no-internet card", () -> card.getVisibility() == View.VISIBLE);
        setOnline(true, connected);
        openSearch();
        // Opening Search makes a new request, which now finds the network, and the activity's card
        // hides.
        waitFor("the card to go", () -> card.getVisibility() == View.GONE);
    }

    private void back() {
        nav(activity).popBackStack();
        // The destination is checked first so the Home cast in home() runs only while Home is
        // shown, as && stops at the first false.
        waitFor("Home with data", () -> nav(activity).getCurrentDestination().getId() == R.id.home2 && home() != null && gridCount() > 0
                && header().rvStatusByCategory.getAdapter().getItemCount() > 0);
    }

    /** Taps the first status's button, waits for its download (through the progress dialog) and returns the share intent. */
    private Intent share(int button, java.util.function.Supplier<Intent> shareIntent) throws Exception {
        View item = home().rvCommonStatus.findViewHolderForAdapterPosition(0).itemView;
        // Counting the dialogs before the tap makes get(dialogs) pick the first dialog opened by
        // this tap, the download progress.
        int dialogs = ShadowDialog.getShownDialogs().size();
        item.findViewById(button).performClick();
        // A one-element array lets the lambda hand its result out of waitFor.
        Intent[] intent = new Intent[1];
        waitFor("the share", () -> (intent[0] = shareIntent.get()) != null);
        Dialog download = ShadowDialog.getShownDialogs().get(dialogs);
        assertEquals(activity.getString(R.string.downloading), ((TextView) download.findViewById(R.id.txtTitle)).getText().toString());
        // The progress dialog was shown with the downloading title and has been closed again by
        // the time the share appears.
        assertFalse(download.isShowing());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent send = intent[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI's path is mapped onto external storage by dropping its "/external/"
        // prefix. For example, "/external/a/b.mp4" becomes the file a/b.mp4 under the storage
        // directory.
        File file = new File(android.os.Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external/", ""));
        assertTrue(Files.readString(file.toPath()).startsWith("Stand-in media file status_"));
        return send;
    }

    private Intent chooser() {
        // getNextStartedActivity takes the intent off Robolectric's queue, so a non-chooser intent
        // is dropped and null is returned.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null && Intent.ACTION_CHOOSER.equals(intent.getAction()) ? intent : null;
    }

    @Test
    public void shareAndShareToWhatsAppDownloadTheStatusThenShareIt() throws Exception {
        startLoaded(TestServer.url());
        Intent send = share(R.id.txt_share, () -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            // Returns null until the share sheet with its "more" entry is shown, which keeps the
            // waitFor in share() polling.
            if (sheet == null || sheet.findViewById(R.id.llMore) == null) return null;
            sheet.findViewById(R.id.llMore).performClick();
            return chooser();
        });
        assertEquals("*/*", send.getType());
        send = share(R.id.txt_share_whatsapp, this::chooser);
        // The WhatsApp share targets a package starting with com.whatsapp and sends the file as a
        // video type.
        assertTrue(send.getPackage().startsWith("com.whatsapp"));
        assertEquals("video/*", send.getType());
    }

    @Test
    public void aForcedUpdateAnswerShowsTheUpdateDialog() throws Exception {
        // The answer gives 99 as both the latest and the lowest allowed version code, and the test
        // expects that to force an update through a dialog.
        ApiServer server = serverWith(d -> d.add("update", JsonParser.parseString("{\"latest_vcode\":99,\"min_vcode\":99}")));
        activity = start(server.url());
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle) != null);
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals(activity.getString(R.string.update_to_latest_version), title.getText().toString());
        server.stop();
    }

    @Test
    public void anOptionalUpdateAnswerShowsASnackbarThatOpensTheStore() throws Exception {
        // The lowest allowed code is 1 while the latest is 99, so the update is optional and
        // offered through a snackbar.
        ApiServer server = serverWith(d -> d.add("update", JsonParser.parseString("{\"latest_vcode\":99,\"min_vcode\":1}")));
        activity = start(server.url());
        waitFor("the update snackbar", () -> CurrentApp.visibleTexts(activity.getWindow().getDecorView()).contains(activity.getString(R.string.update_available)));
        activity.findViewById(R.id.snackbar_action).performClick();
        // The snackbar action opens the store page built from the app's own package name.
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        waitFor("the snackbar to go", () -> activity.findViewById(R.id.snackbar_action) == null);
        server.stop();
    }

    @Test
    public void aSuspendedAnswerLogsOutAndShowsTheMessage() throws Exception {
        FixedServer server = new FixedServer("{\"status\":\"-2\",\"message\":\"Your account is suspended\"}");
        // Login is set first so the assert below can show the suspended answer cleared it.
        prefs().setLogin(true);
        activity = start(server.url());
        waitFor("the suspend dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your account is suspended", message.getText().toString());
        assertFalse(prefs().isLogin());
        server.stop();
    }

    @Test
    public void theLiveCardShowsTheStoredHomeLiveLink() throws Exception {
        startLoaded(TestServer.url());
        waitFor("the live card", () -> header().constMakkahLive.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, header().imgLive.getVisibility());
        // The stored thumbnail URL is the server base with /api.php/ replaced by the media path.
        assertEquals(TestServer.url().replace("/api.php/", "/media/live_makkah.jpg"), prefs().getMakkahLivethumbNail());
        assertEquals("makkahLive1", prefs().getMakkahLiveVideoId());
        // Then the links of the "more" page are asked for; the first one is kept for it.
        waitFor("the more-page link", () -> "makkahLive1".equals(prefs().getMakkahLiveMorePageVideoId()));
    }
}
