package com.belladex.utils

import android.app.Activity
import android.content.Context
import com.belladex.data.local.my_preferences.MyPreferences
import com.belladex.ui.home.OnClick
import com.belladex.ui.status_view_detail.ActionClickIntAd

/**
 * The interstitial step before an item action. No interstitial ad is ever loaded here (the ads SDK
 * stand-in serves none), so each action goes straight on.
 */
class InterstitialAdUtils(myPreferences: MyPreferences, context: Context) {

    fun onItemActionClick(
        context: Context, activity: Activity, strWhichClicked: String, position: Int,
        myPreferences: MyPreferences, actionClickIntAd: ActionClickIntAd
    ) {
        actionClickIntAd.actionClickAfterIntAd(strWhichClicked, position)
    }

    fun onClickData(
        onClick: OnClick, activity: Activity, clickPosition: Int,
        layoutType: String, statusLayout: String, isFromWhichPage: String, from: String, statusImage: String
    ) {
        onClick.position(clickPosition, layoutType, statusLayout, isFromWhichPage, from, statusImage)
    }
}
