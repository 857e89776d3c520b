/*
 * Sets the static instance in onCreate before super.onCreate runs, so the companion lookups work
 * from that point on.
 */
package com.belladex.ui.base

import android.content.Context
import com.belladex.data.local.model.AppConfigSetting
import dagger.hilt.android.HiltAndroidApp

/** The app process: Hilt's root, reachable statically; holds the last app_settings answer. */
@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {

    var appConfigSetting: AppConfigSetting? = null

    override fun onCreate() {
        instance = this
        super.onCreate()
    }

    companion object {
        lateinit var instance: Application

        /**
         * Java callers see this as instanceOrThrow; it throws before onCreate has run.
         */
        @JvmName("instanceOrThrow")
        fun getInstance() = instance

        /**
         * Returns null instead of throwing before onCreate.
         */
        fun getContext(): Context? = if (::instance.isInitialized) instance.applicationContext else null
    }
}
