package com.belladex.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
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
