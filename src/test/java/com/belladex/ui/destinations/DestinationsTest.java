/*
 * Robolectric tests that start MainActivity against TestServer, wait for Home to load, then drive
 * each destination reached from Home and check the shown fragment, stored preferences and started
 * intents. Every test begins through homeLoaded, directly or via headerButton, which fills the
 * activity field on first use. shown() takes the last child of the nav host's fragment manager, so
 * a dialog destination is found the same way as a screen. Conditions are polled through
 * CurrentApp.waitFor, given a label and a condition, instead of being asserted at once.
 */
package com.belladex.ui.destinations;

import static com.belladex.CurrentApp.nav;
import static com.belladex.CurrentApp.start;
import static com.belladex.CurrentApp.visibleTexts;
import static com.belladex.CurrentApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belladex.CurrentApp;
import com.belladex.R;
import com.belladex.data.local.my_preferences.MyPreferences;
import com.belladex.databinding.FragmentHomeBinding;
import com.belladex.ui.base.MainActivity;
import com.belladex.ui.category_detail.CategoryDetail;
import com.belladex.ui.home.Home;
import com.belladex.utils.ExtensionKt;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.TestServer;

/** Each destination Home opens, reached as the app reaches it, showing its data from the server stand-in (or the files). */
@RunWith(RobolectricTestRunner.class)
public class DestinationsTest {
    /**
     * Set by homeLoaded on first use; JUnit creates a new test instance per method, so each test
     * starts its own activity.
     */
    private MainActivity activity;

    /**
     * Null unless Home is the current screen and its binding exists, so wait conditions can poll
     * it without a failing cast or a null binding.
     */
    private Home home() {
        Object screen = CurrentApp.screen(activity);
        return screen instanceof Home && ((Home) screen).getViewDataBinding() != null ? (Home) screen : null;
    }

    /**
     * Waits until both Home lists have at least one adapter item, so tests can then take the view
     * holder at position 0; the binding is read again after the wait.
     */
    private FragmentHomeBinding homeLoaded() throws Exception {
        if (activity == null) activity = start(TestServer.url());
        waitFor("Home", () -> home() != null && home().getViewDataBinding().includeHome.rvStatusByCategory.getAdapter().getItemCount() > 0
                && home().getViewDataBinding().rvCommonStatus.getAdapter().getItemCount() > 0);
        return home().getViewDataBinding();
    }

    /** The shown fragment of the nav host (a dialog's too). */
    private Fragment shown() {
        // The nav host is looked up on every call, so the result follows navigation; the last
        // fragment added is the one on top, and an empty list would throw.
        List<Fragment> all = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getChildFragmentManager().getFragments();
        return all.get(all.size() - 1);
    }

    private ListView list() {
        return shown().requireView().findViewById(R.id.list);
    }

    private void waitForList(int items) {
        // Passes only when the shown fragment has a view containing R.id.list whose count equals
        // items exactly, so waitForList(0) still waits for an empty list to exist.
        waitFor(items + " rows", () -> shown().getView() != null && shown().requireView().findViewById(R.id.list) != null && list().getCount() == items);
    }

    /**
     * Loads Home first, then clicks header child i, counted from 0; in these tests 2 opens
     * downloads, 3 the language list and 4 the portrait shorts.
     */
    private void headerButton(int i) throws Exception {
        ((ViewGroup) homeLoaded().getRoot().findViewById(R.id.const_header)).getChildAt(i).performClick();
    }

    /**
     * A list with no adapter yet counts as 0, so wait conditions can poll it before the adapter is
     * set.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Tests read the stored status and language id through a fresh MyPreferences over the test
     * application.
     */
    private static MyPreferences prefs() {
        return new MyPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void categoryDetailShowsTheTappedCategoryAndItsStatusesAndBackGoesHome() throws Exception {
        // Position 0 has a view holder because homeLoaded waited for items; its title is kept to
        // compare with the detail screen's title.
        View first = homeLoaded().includeHome.rvStatusByCategory.findViewHolderForAdapterPosition(0).itemView;
        String name = ((android.widget.TextView) first.findViewById(R.id.txt_thumb_title)).getText().toString();
        first.performClick();
        waitFor("the statuses", () -> shown() instanceof CategoryDetail && count(((CategoryDetail) shown()).getViewDataBinding().rvCommonStatus) > 0);
        CategoryDetail screen = (CategoryDetail) shown();
        assertEquals(name, screen.getViewDataBinding().txtTitle.getText().toString());
        // Header child 0 of the detail screen goes back; the test passes only when Home is the
        // screen again.
        screen.getViewDataBinding().constHeader.getChildAt(0).performClick();
        waitFor("Home", () -> home() != null);
    }

    @Test
    public void statusDetailsShowTheStoredStatusAndShareIt() throws Exception {
        homeLoaded().rvCommonStatus.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The dialog destination is current right after the click, while its view is awaited
        // separately below.
        assertEquals(R.id.statusDetailsDialog, nav(activity).getCurrentDestination().getId());
        waitFor("the card", () -> shown() instanceof StatusDetailsDialog && shown().requireView().findViewById(R.id.txt_share_whatsapp) != null);
        List<String> texts = visibleTexts(shown().requireView());
        // The first two visible texts must appear as the status_type and status_title values in
        // the stored JSON text; the text list is the failure message.
        assertTrue(texts.toString(), prefs().getStatusModel().contains("\"status_type\":\"" + texts.get(0) + "\""));
        assertTrue(texts.toString(), prefs().getStatusModel().contains("\"status_title\":\"" + texts.get(1) + "\""));
        shown().requireView().findViewById(R.id.txt_share_whatsapp).performClick();
        // A one-element array lets the lambda keep the intent it polled, since a lambda can only
        // capture effectively final locals.
        Intent[] chooser = new Intent[1];
        // Each poll takes the next started intent; the wait ends only on a chooser, whose wrapped
        // send intent is checked next.
        waitFor("the share", () -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getPackage().startsWith("com.whatsapp"));
    }

    @Test
    public void categoryDetailShowsItsImageAndItsRowsShareAndOpenTheStatus() throws Exception {
        homeLoaded().includeHome.rvStatusByCategory.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("the statuses", () -> shown() instanceof CategoryDetail && ((CategoryDetail) shown()).getViewDataBinding().rvCommonStatus.findViewHolderForAdapterPosition(0) != null);
        // The category image must have a drawable once the first status row is bound.
        assertNotNull(((CategoryDetail) shown()).getViewDataBinding().imgCategory.getDrawable());
        View row = ((CategoryDetail) shown()).getViewDataBinding().rvCommonStatus.findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.txt_share_whatsapp).performClick();
        Intent[] chooser = new Intent[1];
        waitFor("the share", () -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null && Intent.ACTION_CHOOSER.equals(chooser[0].getAction()));
        assertTrue(((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getPackage().startsWith("com.whatsapp"));
        // The same row, after sharing, opens the details dialog when tapped and stores its status,
        // whose title must appear in the stored text.
        row.performClick();
        assertEquals(R.id.statusDetailsDialog, nav(activity).getCurrentDestination().getId());
        assertTrue(prefs().getStatusModel().contains(((TextView) row.findViewById(R.id.txt_status_title)).getText().toString()));
    }

    @Test
    public void portraitShortsRowsShareAndOpenTheStatus() throws Exception {
        headerButton(4);
        // The portrait shorts fragment's root view is the RecyclerView itself.
        waitFor("the portraits", () -> shown() instanceof ViewAllPortraitShorts && ((RecyclerView) shown().requireView()).findViewHolderForAdapterPosition(0) != null);
        View row = ((RecyclerView) shown().requireView()).findViewHolderForAdapterPosition(0).itemView;
        row.findViewById(R.id.txt_share).performClick();
        // Sharing here opens a dialog, not a chooser; it is recognised by its R.id.llMore view.
        waitFor("the share sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.llMore) != null);
        row.performClick();
        assertEquals(R.id.statusDetailsDialog, nav(activity).getCurrentDestination().getId());
        assertTrue(prefs().getStatusModel().contains(((TextView) row.findViewById(R.id.txt_status_title)).getText().toString()));
    }

    @Test
    public void downloadsListTheSavedFilesOrTheEmptyState() throws Exception {
        headerButton(2);
        waitForList(0);
        // With no saved file the list has 0 rows and the no-data text is visible.
        assertEquals(View.VISIBLE, shown().requireView().findViewById(R.id.txt_no_data).getVisibility());
        // Going back lets the downloads screen be opened again so it lists the file written next.
        nav(activity).popBackStack();
        File saved = new File(ExtensionKt.getVideo_path(), "Dua.mp4");
        saved.getParentFile().mkdirs();
        Files.writeString(saved.toPath(), "video");
        headerButton(2);
        // One saved file gives one row, showing the file's name.
        waitForList(1);
        assertEquals("Dua.mp4", list().getItemAtPosition(0));
    }

    @Test
    public void allCategoryListsTheCategoriesAndATapOpensOnePaged() throws Exception {
        homeLoaded().includeHome.includeViewAllStatus.getRoot().performClick();
        waitForList(6);
        assertEquals("Khwaja Garib Nawaz", list().getItemAtPosition(0));
        list().performItemClick(null, 0, 0);
        // The chosen category's first page holds 10 statuses.
        waitFor("the first page", () -> shown() instanceof CategoryDetail && count(((CategoryDetail) shown()).getViewDataBinding().rvCommonStatus) == 10);
        CategoryDetail screen = (CategoryDetail) shown();
        assertEquals("Khwaja Garib Nawaz", screen.getViewDataBinding().txtTitleCategoryName.getText().toString());
        RecyclerView statuses = screen.getViewDataBinding().rvCommonStatus;
        // Scrolling to the last row, index 9, loads the next page: 14 rows means it held 4;
        // scrolling to index 13 then gets an empty page, which sets isLastRecord.
        statuses.scrollToPosition(9);
        waitFor("the second page", () -> count(statuses) == 14);
        statuses.scrollToPosition(13);
        waitFor("the empty page", screen::isLastRecord);
    }

    @Test
    public void aChosenLanguageIsSavedAndLaterRequestsSendIt() throws Exception {
        headerButton(3);
        waitForList(3);
        // Three languages are listed; English is at index 1.
        assertEquals("English", list().getItemAtPosition(1));
        list().performItemClick(null, 1, 0);
        // The choice is saved when btn_action is clicked, and English is stored as id "2".
        shown().requireView().findViewById(R.id.btn_action).performClick();
        assertEquals("2", prefs().getLanguageIds());
        // The portrait statuses (Home's view-all shorts): only the 6 English ones come.
        headerButton(4);
        // Exactly 6 must come, fewer than the 10 of an unfiltered first page.
        waitFor("the English portraits", () -> shown() instanceof ViewAllPortraitShorts && count((RecyclerView) shown().requireView()) == 6);
    }

    @Test
    public void viewAllPortraitShortsPagesThePortraitStatuses() throws Exception {
        headerButton(4);
        waitFor("the first page", () -> shown() instanceof ViewAllPortraitShorts && count((RecyclerView) shown().requireView()) == 10);
        ViewAllPortraitShorts screen = (ViewAllPortraitShorts) shown();
        RecyclerView statuses = (RecyclerView) screen.requireView();
        // Each pass scrolls to the last row to load another page: 10 becomes 20, then 23, so the
        // third page held 3.
        for (int expected : new int[] {20, 23}) {
            statuses.scrollToPosition(count(statuses) - 1);
            waitFor(expected + " portraits", () -> count(statuses) == expected);
        }
        // Index 22 is the last of 23 rows; it asks for a fourth page, which is empty and sets
        // isLastRecord.
        statuses.scrollToPosition(22);
        waitFor("the empty page", screen::isLastRecord);
    }

    @Test
    public void theLiveCardPlaysItsVideoInTheEmbedPage() throws Exception {
        homeLoaded();
        // Loaded lists are not enough; the live card's visibility is awaited on its own.
        waitFor("the live card", () -> home().getViewDataBinding().includeHome.constMakkahLive.getVisibility() == View.VISIBLE);
        home().getViewDataBinding().includeHome.constMakkahLive.performClick();
        waitFor("the player", () -> shown() instanceof YoutubeEmbeddedPlayerView && shown().getView() != null);
        // The player's root is a WebView, and the last URL it loaded must be the embed page for
        // the live card's video id.
        assertEquals("https://www.youtube.com/embed/makkahLive1", shadowOf((WebView) shown().requireView()).getLastLoadedUrl());
    }

    @Test
    public void backOnHomeOffersTheMoreAppsAndLeaving() throws Exception {
        homeLoaded();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back on Home does not leave; it shows a list of 3 apps.
        waitForList(3);
        assertEquals("Quran Reader", list().getItemAtPosition(0));
        // Tapping the first app starts an intent carrying its store page URL, and the activity
        // keeps running.
        list().performItemClick(null, 0, 0);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.quranreader", open.getDataString());
        assertFalse(activity.isFinishing());
        // Only btn_action finishes the activity.
        shown().requireView().findViewById(R.id.btn_action).performClick();
        assertTrue(activity.isFinishing());
    }
}
