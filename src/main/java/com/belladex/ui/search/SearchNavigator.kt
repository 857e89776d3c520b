/*
 * Actions of the search screen's back, clear and search buttons.
 */
package com.belladex.ui.search

interface SearchNavigator {
    fun onBackButtonClicked()
    fun onClearButtonClicked()
    fun onSearchButtonClicked()
}
