/*
 * The back action CategoryDetail carries out for its view model's click handlers.
 */
package com.belladex.ui.category_detail

interface CategoryDetailNavigator {
    fun onBackClicked()
}
