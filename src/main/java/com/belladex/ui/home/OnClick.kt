package com.belladex.ui.home

/**
 * What runs once the interstitial step after an item tap is over, with the tapped item's details.
 */
interface OnClick {
    fun position(
        clickPosition: Int,
        layoutType: String?,
        statusLayout: String?,
        isFromWhichPage: String?,
        from: String?,
        statusImage: String?
    )
}
