package com.belladex.ui.status_view_detail

/**
 * The action (e.g. "Share", "share_whatsapp") to carry out once the interstitial step is over.
 */
interface ActionClickIntAd {
    fun actionClickAfterIntAd(strWhichClicked: String?, position: Int?)
}
