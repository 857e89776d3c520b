package com.belladex.ui.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.belladex.R
import com.belladex.databinding.MainActivityBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * The current version's window: the nav host (start: Home), the no-internet card and the bottom
 * bar, which the screens reach through getMainActivityMainBinding().
 */
@AndroidEntryPoint(AppCompatActivity::class)
class MainActivity : Hilt_MainActivity() {
    private var mainBinding: MainActivityBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = MainActivityBinding.inflate(layoutInflater)
        setContentView(mainBinding!!.root)
        LocalBroadcastManager.getInstance(this).registerReceiver(internetReceiver, IntentFilter("INTERNET_RECEIVER"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(internetReceiver)
        super.onDestroy()
    }

    /** ConnectivityInterceptor's word on each request: the no-internet card shows while there is no network. */
    private val internetReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            mainBinding?.cardNoInternet?.visibility =
                if (intent.getBooleanExtra("IS_HAS_THE_INTERNET", true)) View.GONE else View.VISIBLE
        }
    }

    fun getMainActivityMainBinding(): MainActivityBinding? = mainBinding

    /** Marks Home as the selected item of the bottom bar. */
    fun homePageSelect() {
        mainBinding?.txtHome?.isSelected = true
    }

    /** A dark status bar for full-screen players, the app colour otherwise. */
    fun changeStatusBarColor(isDark: Boolean) {
        window.statusBarColor = ContextCompat.getColor(this, if (isDark) android.R.color.black else R.color.colorPrimaryDark)
    }

    /** The ads SDK stand-in serves no native ad, so there is none to load ahead. */
    fun preloadAdmobNative() {
    }
}
