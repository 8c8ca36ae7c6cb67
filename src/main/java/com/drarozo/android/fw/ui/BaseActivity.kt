/*
 * Base activity that resolves the AppEnvironment from the application's component, requests
 * content transitions and applies the theme before the superclass onCreate, and then gets the
 * analytics tracker. Both lateinit fields are assigned only in onCreate, so reading them earlier
 * throws.
 */
package com.drarozo.android.fw.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.analytics.Tracker
import com.drarozo.android.fw.dagger.IAppEnvironmentProvider
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import appsetup.AppPreferences
import logging.Logger2

@SuppressLint("Registered")
abstract class BaseActivity : AppCompatActivity() {

    lateinit var appEnvironment: AppEnvironment

    lateinit var tracker: Tracker

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {

        val activitySupport = this
        appEnvironment = (applicationContext as IAppEnvironmentProvider).appComponents()
                .appComponent.appEnvironmentProvider.get()

        // The window feature must be requested before content is added; a failure here is logged
        // only when logging is enabled.
        try {
            activitySupport.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
        } catch (e: Exception) {
            if (Logger2.level() > 0)
                Logger2.error("Exception in requestFeature", e)
        }

        // The theme is set before super.onCreate so it applies when views are created;
        // appEnvironment must also be an AppPreferences, or the cast throws.
        setTheme((appEnvironment as AppPreferences).pendingCount)
        super.onCreate(savedInstanceState)

        tracker = AnalyticsManager.getTracker()
    }
}
