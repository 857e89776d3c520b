/*
 * Robolectric tests that start MainActivity against TestServer, open Search from Home's header and
 * drive it by typing, chips, header buttons and result rows, then check result counts, view
 * visibility, the stored status and the nav destination. Each test starts its own activity.
 * search() and home() return null unless their screen is current, so they work in wait conditions,
 * while results() assumes Search is shown with an adapter set. The counts follow the server's
 * data; for example, khwaja gives a page of 10, then 1 more, then an empty page.
 */
package com.belladex.ui.search;

import static com.belladex.CurrentApp.nav;
import static com.belladex.CurrentApp.start;
import static com.belladex.CurrentApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belladex.CurrentApp;
import com.belladex.R;
import com.belladex.data.local.my_preferences.MyPreferences;
import com.belladex.databinding.FragmentSearchBinding;
import com.belladex.ui.base.MainActivity;
import com.belladex.ui.home.Home;
import com.google.android.material.chip.ChipGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.TestServer;

/** Search, opened from Home in MainActivity, against the API server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private MainActivity activity;

    private FragmentSearchBinding search() {
        Object screen = CurrentApp.screen(activity);
        return screen instanceof Search ? ((Search) screen).getViewDataBinding() : null;
    }

    /**
     * Reads the adapter count directly, so call it only once Search is shown and its list has an
     * adapter.
     */
    private int results() {
        return search().rvCommonStatus.getAdapter().getItemCount();
    }

    private Home home() {
        Object screen = CurrentApp.screen(activity);
        return screen instanceof Home && ((Home) screen).getViewDataBinding() != null ? (Home) screen : null;
    }

    /** Starts the app and taps Home's search button; waits for the suggestion and trending chips. */
    private void openFromHome() throws Exception {
        activity = start(TestServer.url());
        // Once Home exists, header child 1 opens Search; the next wait needs at least one chip in
        // both the suggestion and trending groups.
        waitFor("Home", () -> home() != null);
        ((ViewGroup) home().getViewDataBinding().getRoot().findViewById(R.id.const_header)).getChildAt(1).performClick();
        waitFor("the chips", () -> search() != null && search().includeSearch.chipSuggestion.getChildCount() > 0
                && search().includeSearch.chipTrendingTopic.getChildCount() > 0);
    }

    /**
     * Sets the query and fires the done action, which searches; other tests use the header's
     * search button instead.
     */
    private void type(String text) {
        search().edtSearch.setText(text);
        search().edtSearch.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static String chip(ChipGroup group, int i) {
        return ((TextView) group.getChildAt(i)).getText().toString();
    }

    @Test
    public void theChipsFillAndAChipSearchesItsTag() throws Exception {
        openFromHome();
        assertEquals("Naat", chip(search().includeSearch.chipSuggestion, 0));
        assertEquals("Khwaja", chip(search().includeSearch.chipTrendingTopic, 0));
        // The first suggestion chip fills the box, hides the suggestions group and searches its
        // tag, giving 4 results.
        search().includeSearch.chipSuggestion.getChildAt(0).performClick();
        assertEquals("Naat", search().edtSearch.getText().toString());
        assertEquals(View.GONE, search().includeSearch.groupSuggestion.getVisibility());
        waitFor("the naat statuses", () -> results() == 4);
        assertEquals(View.VISIBLE, search().rvCommonStatus.getVisibility());
    }

    @Test
    public void doneSearchesTheTypedQueryAndScrollingPagesUntilAnEmptyPage() throws Exception {
        openFromHome();
        type("khwaja");
        waitFor("the first page", () -> results() == 10);
        // The fragment is kept so the later page checks read the same instance.
        Search screen = CurrentApp.screen(activity);
        // Scrolling to the last row loads the next page: 10 rows become 11, then an empty page
        // sets isLastRecord.
        search().rvCommonStatus.scrollToPosition(results() - 1);
        waitFor("the second page", () -> results() == 11);
        search().rvCommonStatus.scrollToPosition(results() - 1);
        waitFor("the empty page", () -> screen.isLastRecord());
        // After the empty page, scrolling up and back to the end must request nothing more, so the
        // index and the 11 rows stay the same.
        int page = screen.getCurrentIndex();
        search().rvCommonStatus.scrollBy(0, -100);
        search().rvCommonStatus.scrollToPosition(results() - 1);
        waitFor("idle", () -> true);
        assertEquals(page, screen.getCurrentIndex());
        assertEquals(11, results());
    }

    @Test
    public void noResultsShowTheNoDataViewsAndClearingBringsTheSuggestionsBack() throws Exception {
        openFromHome();
        type("nothing like this");
        // A query with no match shows the no-data image, the no-data text and the clear button.
        waitFor("the no-data views", () -> search().imgNoData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search().txtNoDownloadLandscape.getVisibility());
        assertEquals(View.VISIBLE, search().imgClear.getVisibility());
        // Clearing empties the box, hides the no-data image and the clear button, and shows the
        // suggestions again, with no wait needed.
        search().imgClear.performClick();
        assertEquals("", search().edtSearch.getText().toString());
        assertEquals(View.GONE, search().imgNoData.getVisibility());
        assertEquals(View.VISIBLE, search().includeSearch.groupSuggestion.getVisibility());
        assertEquals(View.GONE, search().imgClear.getVisibility());
    }

    @Test
    public void theSearchButtonSearchesAndBackGoesHome() throws Exception {
        openFromHome();
        search().edtSearch.setText("sufi");
        ViewGroup header = search().getRoot().findViewById(R.id.const_header);
        // Header child 3 is the search button; no done action is sent, so only the button starts
        // this search.
        header.getChildAt(3).performClick();
        waitFor("the sufi statuses", () -> results() == 3);
        // Header child 0 goes back, and R.id.home2 must be the current destination.
        header.getChildAt(0).performClick();
        waitFor("Home", () -> home() != null);
        assertEquals(R.id.home2, nav(activity).getCurrentDestination().getId());
    }

    @Test
    public void theSearchButtonSendsTheTextTypedAfterAnEarlierSearch() throws Exception {
        openFromHome();
        type("khwaja");
        waitFor("the khwaja page", () -> results() == 10);
        // The new text is set without done; the header button must search it, giving 3 results
        // instead of khwaja's 10.
        search().edtSearch.setText("sufi");
        ((ViewGroup) search().getRoot().findViewById(R.id.const_header)).getChildAt(3).performClick();
        waitFor("the sufi statuses", () -> results() == 3);
    }

    @Test
    public void aNewQueryReplacesTheResultsAlsoAfterOneWithout() throws Exception {
        openFromHome();
        // Queries run in turn with 10, 4, no and 3 results, so each must replace the list,
        // including right after one with no results.
        type("khwaja");
        waitFor("the khwaja page", () -> results() == 10);
        type("naat");
        waitFor("the naat statuses", () -> results() == 4);
        type("nothing like this");
        waitFor("the no-data views", () -> search().imgNoData.getVisibility() == View.VISIBLE);
        type("sufi");
        // The view holder check makes sure the rows are bound, not only counted.
        waitFor("the sufi statuses", () -> results() == 3 && search().rvCommonStatus.findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void resultRowsShowNoShareButtons() throws Exception {
        openFromHome();
        type("naat");
        waitFor("the naat statuses", () -> results() == 4 && search().rvCommonStatus.findViewHolderForAdapterPosition(0) != null);
        View item = search().rvCommonStatus.findViewHolderForAdapterPosition(0).itemView;
        // isShown is false when the view or any ancestor is not visible, so both share controls
        // must be hidden in result rows.
        assertFalse(item.findViewById(R.id.txt_share).isShown());
        assertFalse(item.findViewById(R.id.txt_share_whatsapp).isShown());
    }

    @Test
    public void aResultTapStoresTheStatusAndOpensItsDetails() throws Exception {
        openFromHome();
        type("naat");
        waitFor("the naat statuses", () -> results() == 4 && search().rvCommonStatus.findViewHolderForAdapterPosition(0) != null);
        View item = search().rvCommonStatus.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) item.findViewById(R.id.txt_status_title)).getText().toString();
        // Tapping a result opens the status details destination at once and stores the status,
        // whose text must contain the row's title.
        item.performClick();
        assertEquals(R.id.statusDetailsDialog, nav(activity).getCurrentDestination().getId());
        assertTrue(new MyPreferences(RuntimeEnvironment.getApplication()).getStatusModel().contains(title));
    }

    @Test
    public void aHomeChipOpensSearchWithItsTextAndTheResultsOfItsTag() throws Exception {
        activity = start(TestServer.url());
        // The chip at index 1 is tapped, so at least two trending chips must be present.
        waitFor("Home's chips", () -> home() != null && home().getViewDataBinding().includeHome.includeTrHome.chipTrendingTopic.getChildCount() > 1);
        home().getViewDataBinding().includeHome.includeTrHome.chipTrendingTopic.getChildAt(1).performClick();
        // Search opens with the chip's text in the box and the 9 results for its tag.
        waitFor("the ajmer statuses", () -> search() != null && search().rvCommonStatus.getAdapter().getItemCount() == 9);
        assertEquals("Ajmer Sharif", search().edtSearch.getText().toString());
    }
}
