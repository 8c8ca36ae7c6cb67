/*
 * Ephemeris settings screen: a toolbar preferences activity that shows EphemerisPreferences with
 * the settings menu and no title resource. Construction pulls the inherited appEnvironment and
 * adSettings, plus the initializer, from the app component. onCreate runs the initializer before
 * the base class.
 */
package com.drarozo.fotoapp.preferences

import android.os.Bundle
import appsetup.AppComponentProvider
import com.drarozo.android.fw.ui.ToolbarPreferencesFragmentActivity
import com.drarozo.fotoapp.R
import app.ephemeris.EphemerisPreferences
import app.blog.AppInitializer

class EphemerisPreferencesActivity : ToolbarPreferencesFragmentActivity() {

    lateinit var fotoAppStartupInit: AppInitializer

    init {
        // field injection from the app component
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    override fun createFragment() = EphemerisPreferences()
    override fun getMenuResId() = R.menu.main_settings
    override fun getDescriptionResId() = R.string.app_navdrawer_description
    /**
     * 0 is not a valid resource ID, so no title string resource is supplied.
     */
    override fun titleResId() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

}
