package com.belladex.data.remote

import androidx.annotation.DrawableRes

/** An entry of the app's feature menu (prepareMoreList). */
class AllFeaturesModel(val title: String, @DrawableRes val icon: Int, val id: Int)

/** Items of the home's "nek hidayat" list (no fields are read). */
class PhotoVideoModel
