/*
 * Hosts DisplayPreferencesFragment in a toolbar preferences activity and takes its dependencies
 * from the application component when the object is constructed. onCreate runs startup
 * initialisation on the application context before the base class creates the activity, then
 * records the current night mode. onConfigurationChanged reads the night-mode bits from the
 * activity's current resources and compares them with that recorded value. On a change it resets
 * navigation and relaunches the startup activity in a cleared task; otherwise it passes the change
 * to the base class.
 */
package com.drarozo.fotoapp.preferences

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.blog.AppInitializer
import app.ui.UiUtils
import com.drarozo.android.fw.ui.ToolbarPreferencesFragmentActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.startup.FotoAppStartupActivity
import logging.Logger2
import preferences2.DisplayPreferencesFragment
import javax.inject.Inject

/**
 * Display settings ToolbarPreferencesFragmentActivity hosting the DisplayPreferencesFragment.
 */
class FotoAppDisplayPreferencesActivity : ToolbarPreferencesFragmentActivity(){

    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    /**
     * Runs when the activity object is constructed, so these three values are set before onCreate
     * needs them.
     */
    init {
        // also injects the app environment and ad settings of the base class
        val component = FotoAppApplication.appComponent
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    override fun createFragment(): Fragment {
        return DisplayPreferencesFragment()
    }

    override fun getMenuResId(): Int = R.menu.main_settings

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun isNavigationEnabled(): Boolean {
        return true
    }

    override fun getDefaultPosition(): Int {
        return 0
    }

    /**
     * Night mode recorded in onCreate or at the last restart; onConfigurationChanged compares
     * against it.
     */
    private var darkMode: Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        val mNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        if (Logger2.level() > 0)
            Logger2.debug("isInNightMode2: mode=$mNightMode", null)

        // Only UI_MODE_NIGHT_YES counts as dark; undefined and any other value count as light.
        val newMode = when (mNightMode) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }

        if (Logger2.level() > 0)
            Logger2.debug("onConfigurationChanged: isDarkMode=$darkMode, newMode=$newMode", null)

        // restart through the startup activity when the night mode changed
        if (darkMode != newMode) {
            // Example: recorded false, the system switches to dark, the mask yields
            // UI_MODE_NIGHT_YES, so newMode is true and differs. The app then restarts through the
            // startup activity with the old task cleared, and the base handler is skipped on this
            // path.
            resetNavigation()
            val intent = Intent(this, FotoAppStartupActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            darkMode = newMode
        }
        else
            super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag already holds while the base class creates the
        // activity.
        preferencesReady = true
        // make sure the startup initialisation is done before super
        fotoAppStartupInit.initialiseAll(this.applicationContext)

        super.onCreate(savedInstanceState)
        // Read after super.onCreate; this is the baseline for the first configuration change.
        darkMode = UiUtils.isNightMode(this)
    }

}
