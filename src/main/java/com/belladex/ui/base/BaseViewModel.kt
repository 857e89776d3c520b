package com.belladex.ui.base

import androidx.lifecycle.ViewModel

/** A screen's view model, holding the screen (its navigator) for the click handlers. */
abstract class BaseViewModel<N> : ViewModel() {
    private var mNavigator: N? = null

    fun setNavigator(navigator: N) {
        mNavigator = navigator
    }

    fun getNavigator(): N? = mNavigator
}
