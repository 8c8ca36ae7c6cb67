/*
 * Timelapse settings screen built on TimelapsePreferencesActivity, supplying
 * TimelapsePreferencesFragment, the settings menu and the description string. The app component
 * provides the inherited appEnvironment and adSettings, plus the initializer, at construction.
 * onCreate runs that initializer before the base class.
 */
package com.drarozo.fotoapp.preferences

import android.os.Bundle
import appsetup.AppComponentProvider
import com.drarozo.android.fw.timelapse.preferences.TimelapsePreferencesActivity
import com.drarozo.fotoapp.R
import preferences2.TimelapsePreferencesFragment
import app.blog.AppInitializer

class MyTimelapsePreferencesActivity : TimelapsePreferencesActivity() {

    lateinit var fotoAppStartupInit: AppInitializer

    init {
        // field injection from the app component
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    override fun createFragment() = TimelapsePreferencesFragment()
    override fun getMenuResId() = R.menu.main_settings
    override fun getDescriptionResId() = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate, so it runs before any of the base class's onCreate work.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

}
