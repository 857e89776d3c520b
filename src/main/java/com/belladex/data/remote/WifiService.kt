package com.belladex.data.remote

import android.content.Context
import android.net.ConnectivityManager
import com.belladex.ui.base.Application

/** Whether the device has a connected network, from the connectivity service. */
class WifiService private constructor() {

    fun isOnline(): Boolean {
        val cm = Application.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return cm?.activeNetworkInfo?.isConnected == true
    }

    companion object {
        private val service = WifiService()
        fun getInstance() = service
    }
}
