/*
 * Checks SearchArgs conversions: an instance with both values set equals itself after a round trip
 * through a Bundle or a SavedStateHandle, while a missing key reads as the string "null" and a key
 * stored as null reads as null.
 */
package com.belladex.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchArgsTest {

    @Test
    public void argumentsSurviveBundleAndSavedStateRoundTrips() {
        SearchArgs args = new SearchArgs("naat", "Naat Sharif");
        assertEquals(args, SearchArgs.fromBundle(args.toBundle()));
        assertEquals(args, SearchArgs.fromSavedStateHandle(args.toSavedStateHandle()));
    }

    @Test
    public void absentKeyGivesTheTextNullAndStoredNullGivesNull() {
        Bundle bundle = new Bundle();
        // Only searchText is put, as null; searchTag is left out of the bundle.
        bundle.putString("searchText", null);
        SearchArgs fromBundle = SearchArgs.fromBundle(bundle);
        assertEquals("null", fromBundle.getSearchTag());
        assertNull(fromBundle.getSearchText());

        SavedStateHandle handle = new SavedStateHandle();
        handle.set("searchTag", null);
        SearchArgs fromHandle = SearchArgs.fromSavedStateHandle(handle);
        assertNull(fromHandle.getSearchTag());
        assertEquals("null", fromHandle.getSearchText());
    }
}
