/*
 * Robolectric tests that start the app's secondary screens one at a time, each with a hand-built
 * or captured intent, against the shared TestServer unless a test sets another URL. Intents
 * captured when one screen taps an item are passed to start, so each test follows a path the user
 * takes across screens. They reuse MainActivityTest's waitFor, tap, count, next and latestDialog,
 * and the last test checks that requests failing after the host activity is destroyed reach their
 * fragments without error.
 */
package com.example.status.Activity;

import static com.example.status.Activity.MainActivityTest.next;
import static com.example.status.Activity.MainActivityTest.tap;
import static com.example.status.Activity.MainActivityTest.count;
import static com.example.status.Activity.MainActivityTest.latestDialog;
import static com.example.status.Activity.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.example.status.Util.AppConstants;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import app.home.HomeFragment2;
import app.home.RelatedStatusFragment;
import app.home.RelatedStatusFragment2;
import app.home.SearchFragment;
import app.home.SubCategoryFragment2;

import khwaja.garib.nawaz.ajmer.status.video.R;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest {

    @Before
    public void pointAtServer() {
        AppConstants.SERVER_URL = TestServer.url();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass binds the intent to the wanted activity, so callers may pass a bare intent or
        // one captured from another screen; setup drives it to resumed.
        return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static Intent withBundle(String... keysAndValues) {
        // Arguments alternate key and value: withBundle("id", "1") puts id="1" into a Bundle under
        // the extra "bundle"; an odd count throws ArrayIndexOutOfBoundsException on the last key.
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        return new Intent().putExtra("bundle", bundle);
    }

    @Test
    public void categoryListsItsStatusesAndOneOpensWithItsRelatedStatuses() {
        Activity category = start(CategoryDetailsActivity.class, withBundle("id", "1", "category_name", "Khwaja Garib Nawaz", "type", "home_category", "typeLayout", "Landscape"));
        RecyclerView grid = category.findViewById(R.id.recyclerView_sub_category);
        waitFor(() -> count(grid) > 1);
        tap(grid, 0);
        Intent detail = next(category, ItemDetailsActivity.class);

        // The intent captured from the category tap is reused, so the detail screen gets exactly
        // what that tap sent, and its title must equal the title extra.
        Activity item = start(ItemDetailsActivity.class, detail);
        TextView title = item.findViewById(R.id.textView_title_status_detail);
        waitFor(() -> title.getText().toString().equals(detail.getStringExtra("title")));
        RecyclerView related = item.findViewById(R.id.recyclerView_portrait_fragment);
        waitFor(() -> count(related) > 1);
    }

    @Test
    public void searchShowsResultsOrOffersAStatusRequest() {
        Activity search = start(SearchActivity.class, withBundle("search_menu", "Ajmer", "typeLayout", "Landscape"));
        RecyclerView results = search.findViewById(R.id.recyclerView_sub_category);
        waitFor(() -> count(results) > 1);

        // A query with no results makes the screen show the status-request panel.
        Activity none = start(SearchActivity.class, withBundle("search_menu", "zzzz", "typeLayout", "Landscape"));
        View request = none.findViewById(R.id.llRequestStatus);
        waitFor(() -> request.getVisibility() == View.VISIBLE);
        none.findViewById(R.id.btnRequestStatus).performClick();
        waitFor(() -> latestDialog().findViewById(R.id.edit_text_feed_back) != null);
        Dialog dialog = latestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text_feed_back)).setText("Dargah night view");
        // Messages pile up in the shared TestServer, so the earlier count locates the one this
        // request sends.
        int before = TestServer.get().contactMessages().size();
        dialog.findViewById(R.id.btnSubmitRequestStatus).performClick();
        waitFor(none::isFinishing);
        JsonObject sent = TestServer.get().contactMessages().get(before);
        assertEquals("Request Status", sent.get("contact_name").getAsString());
        assertEquals("2", sent.get("contact_subject").getAsString());
        // The message is the typed text followed by " SEARCH: ", the query and " PACKAGE: ".
        assertTrue(sent.get("contact_msg").getAsString().startsWith("Dargah night view SEARCH: zzzz PACKAGE: "));
    }

    @Test
    public void languageStoresTheTickedIdsAndReturnsOk() {
        Activity language = start(Language.class, new Intent().putExtra("type", "menu"));
        ViewGroup rows = language.findViewById(R.id.linearLayout_list);
        // At least three rows must exist so index 2 can be ticked.
        waitFor(() -> rows.getChildCount() > 2);
        ((CheckBox) rows.getChildAt(0)).setChecked(true);
        ((CheckBox) rows.getChildAt(2)).setChecked(true);
        language.findViewById(R.id.button_list).performClick();
        // Ticking rows 0 and 2 stores their ids joined by commas, "1,3", and the screen returns
        // RESULT_OK.
        assertEquals("1,3", language.getSharedPreferences("status_app", 0).getString("lang_ids", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(language).getResultCode());
        assertTrue(language.isFinishing());
    }

    @Test
    public void statusSaverListsWhatsAppPicturesAndSavesOne() throws IOException {
        // The picture goes into the folder the saver reads under external storage; the list fills
        // during setup, so count is checked without waiting.
        File statuses = new File(Environment.getExternalStorageDirectory(), AppConstants.regularScopedPath);
        statuses.mkdirs();
        Files.write(new File(statuses, "morning.jpg").toPath(), new byte[]{1, 2, 3});
        Activity saver = start(StatusSaver.class, new Intent().putExtra("waType", "regular").putExtra("type", "status"));
        RecyclerView list = saver.findViewById(R.id.recyclerView_portrait_fragment);
        assertEquals(1, count(list));
        tap(list, 0);
        Intent detail = next(saver, StatusDetail.class);
        Activity picture = start(StatusDetail.class, detail);
        // The detail screen's button copies the picture into downloadsPath under its original
        // name.
        picture.findViewById(R.id.button_list).performClick();
        assertTrue(new File(AppConstants.downloadsPath, "morning.jpg").exists());
    }

    @Test
    public void listScreensLoadFromTheServer() {
        Activity categories = start(AllCategoriesActivity.class, withBundle("type", "home_category"));
        // The category grid is the first child of linearLayout_list.
        RecyclerView grid = (RecyclerView) ((ViewGroup) categories.findViewById(R.id.linearLayout_list)).getChildAt(0);
        waitFor(() -> count(grid) > 4);
        tap(grid, 0);
        next(categories, CategoryDetailsActivity.class);

        Activity apps = start(MyAppsActivity.class, new Intent().putExtra("MoreApps", true));
        ViewGroup rows = apps.findViewById(R.id.linearLayout_list);
        waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // Tapping an app row opens its store page on the web.
        assertTrue(shadowOf(apps).getNextStartedActivity().getDataString().startsWith("https://play.google.com/"));

        Activity portraits = start(PortraitStatusActivity.class, withBundle("type", "Portrait Status"));
        RecyclerView portraitGrid = portraits.findViewById(R.id.recyclerView_portrait_fragment);
        waitFor(() -> count(portraitGrid) > 1);
        tap(portraitGrid, 0);
        next(portraits, ItemDetailsActivity.class);

        Activity contact = start(ContactUs.class, new Intent());
        ViewGroup fields = contact.findViewById(R.id.linearLayout_list);
        ((TextView) fields.getChildAt(2)).setText("Please add more qawwali");
        int before = TestServer.get().contactMessages().size();
        contact.findViewById(R.id.button_list).performClick();
        waitFor(contact::isFinishing);
        assertEquals("Please add more qawwali", TestServer.get().contactMessages().get(before).get("contact_msg").getAsString());

        Activity share = start(ShareAppActivity.class, new Intent().putExtra("From", "MainActivity"));
        // ShareAppActivity starts a chooser during setup and finishes; the wrapped share text ends
        // with the package name.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).endsWith(share.getPackageName()));
        assertTrue(share.isFinishing());
    }

    static void tapDownload(Activity item, String toast) {
        // Waits until the title has loaded before tapping download, then waits for the toast that
        // reports the outcome.
        waitFor(() -> item.<TextView>findViewById(R.id.textView_title_status_detail).length() > 0);
        item.findViewById(R.id.button_download_status_detail).performClick();
        waitFor(() -> toast.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void detailDownloadSavesTheFileThatDownloadsListsAndAFailureRecordsNothing() throws IOException {
        // Write permission is granted so the download reaches its save step.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The video URL template is pointed at a path under /gone/, so the first download fails;
        // the second, against TestServer, saves status_1.mp4.
        AppConstants.SERVER_URL = MainActivityTest.serverWith(d -> d.getAsJsonObject("status_defaults").getAsJsonObject("video").addProperty("video_url", "{base}/gone/status_{id}.mp4"));
        tapDownload(start(ItemDetailsActivity.class, withBundle("id", "1")), "Failed, please try again");
        AppConstants.SERVER_URL = TestServer.url();
        tapDownload(start(ItemDetailsActivity.class, withBundle("id", "1")), "Saved to downloads");
        assertTrue(new File(AppConstants.videoStatusDir, "status_1.mp4").length() > 0);
        Activity downloads = start(DownloadedItemsActivity.class, new Intent());
        RecyclerView grid = downloads.findViewById(R.id.recyclerView_sub_category);
        waitFor(() -> count(grid) == 1); // the failed one (same name) was not recorded
    }

    @Test
    public void downloadsListTheSavedItemsWhoseFilesRemain() throws IOException {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // status_3.mp4 exists on disk but status_4.mp4 does not, so of the two saved records only
        // one is listed.
        File video = new File(AppConstants.videoStatusDir, "status_3.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1});
        app.database.ItemRepository repository = new app.database.ItemRepository(org.robolectric.RuntimeEnvironment.getApplication());
        repository.saveItem("http://host/media/status_3.mp4", "video");
        repository.saveItem("http://host/media/status_4.mp4", "video");
        Activity downloads = start(DownloadedItemsActivity.class, new Intent());
        RecyclerView grid = downloads.findViewById(R.id.recyclerView_sub_category);
        waitFor(() -> count(grid) == 1);
    }

    @Test
    public void requestDialogLeavesTypedKeysToTheFeedbackFieldAndBackClosesIt() {
        SearchActivity search = start(SearchActivity.class, withBundle("search_menu", "zzzz", "typeLayout", "Landscape"));
        ((SearchFragment) search.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main)).showRequestStatusDialog(false, "2");
        Dialog dialog = latestDialog();
        shadowOf(Looper.getMainLooper()).idle(); // lays the dialog out, so keys reach its focused field
        // With the field focused, KEYCODE_A types "a" there, and KEYCODE_BACK dismisses the
        // dialog.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertEquals("a", ((TextView) dialog.findViewById(R.id.edit_text_feed_back)).getText().toString());
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    /** A server that answers every request with HTTP 500 once gate is opened, counting them in answered. */
    static String failingServer(CountDownLatch gate, AtomicInteger answered) throws IOException {
        // Each handler blocks on the gate, then replies 500 with no body (length -1) and counts
        // the reply only after closing the exchange.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            try { gate.await(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
            ex.sendResponseHeaders(500, -1);
            ex.close();
            answered.incrementAndGet();
        });
        // A cached thread pool lets every blocked request wait at once; on the default executor
        // one handler waiting on the gate would hold up the rest.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api.php/";
    }

    @Test
    public void requestsFailingAfterTheScreenIsLeftAreIgnored() throws IOException {
        CountDownLatch gate = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        AppConstants.SERVER_URL = failingServer(gate, answered);
        // One bundle carries every key the search screen and the four fragments read.
        Intent intent = withBundle("search_menu", "Ajmer", "typeLayout", "Landscape", "id", "1", "post_id", "1", "cat_id", "1", "type", "home_category");
        ActivityController<SearchActivity> host = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        for (Fragment fragment : new Fragment[]{new RelatedStatusFragment(), new RelatedStatusFragment2(), new SubCategoryFragment2(), new HomeFragment2()}) {
            fragment.setArguments(intent.getBundleExtra("bundle"));
            // commitNow attaches each fragment synchronously, so its request starts before the
            // host is destroyed.
            host.get().getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main, fragment).commitNow();
        }
        host.pause().stop().destroy(); // the user leaves while every request is pending
        gate.countDown();
        waitFor(() -> answered.get() >= 9); // search 2, related 1 + 1, category 1, home categories 1 and its home 3
        // After the 9 replies, the looper is pumped for another second of real time so each
        // failure callback runs on its detached fragment; the test passes if none of them throws.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled); // each failure reaches its detached fragment
    }
}
