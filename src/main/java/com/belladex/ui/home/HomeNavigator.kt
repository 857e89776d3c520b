/*
 * Callbacks for home-screen buttons; the implementer decides what each click opens.
 */
package com.belladex.ui.home

interface HomeNavigator {
    fun onViewAllShortsButtonClicked()
    fun onSearchButtonClicked()
    fun onDownloadButtonClicked()
    fun onViewAllCategoryButtonClicked()
    fun onLanguageChangeButtonClicked()
    fun onMakkahLiveButtonClicked()
}
