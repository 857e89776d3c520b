/*
 * Carries the search screen's two navigation arguments and converts them to and from a Bundle or a
 * SavedStateHandle under the keys "searchTag" and "searchText". An absent key falls back to the
 * literal string "null", not a Kotlin null, while a key stored with a null value yields null. Both
 * writers always store both keys, so a round trip keeps null and "null" apart.
 */
package com.belladex.ui.search

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SearchArgs(
    val searchTag:String? ="null",
    val searchText:String? = "null"): NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()

            result.putString("searchTag", this.searchTag)

            result.putString("searchText", this.searchText)

        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()

            result.set("searchTag", this.searchTag)

            result.set("searchText", this.searchText)

        return result
    }

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchArgs {
            bundle.classLoader = SearchArgs::class.java.classLoader
            var __searchTag: String? ="null"
            if (bundle.containsKey("searchTag")) {
                __searchTag = bundle.getString("searchTag")

            }
            var __searchText: String? ="null"
            if (bundle.containsKey("searchText")) {
                __searchText = bundle.getString("searchText")

            }
            return SearchArgs(__searchTag,__searchText)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
                SearchArgs {
            // Same rule as fromBundle: only a missing key leaves the "null" string, and a stored
            // null stays null.
            var __searchTag : String?="null"
            if (savedStateHandle.contains("searchTag")) {
                __searchTag = savedStateHandle["searchTag"]

            }
            var __searchText : String?="null"
            if (savedStateHandle.contains("searchText")) {
                __searchText = savedStateHandle["searchText"]

            }
            return SearchArgs(__searchTag,__searchText)
        }
    }
}
