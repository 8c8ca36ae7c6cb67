/*
 * Hosts ZenrazoFragment in a themed container and reports activity start and stop to Google
 * Analytics. Dependencies come from the app component at construction. onCreate runs the
 * initializer, applies the theme from the preferences, and only then calls super and inflates the
 * layout, because a theme must be set before views are created. A ThemeObserver watches the
 * container from onStart until onStop.
 */
package com.drarozo.fotoapp.zenrazo

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.blog.AppInitializer
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import app.settings.ThemeObserver
import appsetup.AppComponentProvider
import appsetup.AppPreferences
import com.google.android.gms.analytics.GoogleAnalytics
import com.drarozo.fotoapp.R
import javax.inject.Provider
import zenrazo.ZenrazoFragment

class Zenrazo2Activity : AppCompatActivity() {

    private val startupInit: AppInitializer
    private val appEnvironment: AppEnvironment

    init {
        val component = AppComponentProvider.getAppComponent()
        startupInit = (component.startupInitProvider as Provider<AppInitializer>).get()
        appEnvironment = (component.appEnvironmentProvider as Provider<AppEnvironment>).get()
    }

    private var containerPresenter: ThemeObserver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        startupInit.initialiseAll(this)
        // pendingCount is used as the theme resource id as it stands.
        setTheme((appEnvironment as AppPreferences).pendingCount)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zenrazo2)
        // This is called for its side effect, and the returned tracker is not kept.
        AnalyticsManager.getTracker()
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            val tx = supportFragmentManager.beginTransaction()
            tx.replace(R.id.container, ZenrazoFragment(), null)
            tx.commit()
        }
    }

    override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this).reportActivityStart(this)
        val topView = findViewById<View>(R.id.container)
        containerPresenter = ThemeObserver(topView)
    }

    override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this).reportActivityStop(this)
        // The observer is unregistered before the reference is dropped, so start/stop cycles do
        // not leave observers behind.
        containerPresenter?.unregister()
        containerPresenter = null
    }
}
