/*
 * Adapts the time-lapse base activity for this app. The init block takes the environment, the ad
 * settings and the startup initializer from the app component's providers. The resource getters
 * return the private ids, and onCreate runs initialiseAll before the base setup.
 */
package com.drarozo.fotoapp.tools.timelapse

import android.os.Bundle
import app.ads.ui.AdSettings
import appsetup.AppComponentProvider
import com.drarozo.android.fw.timelapse.TimeLapseActivity
import com.drarozo.fotoapp.R
import app.core3.AppEnvironment
import javax.inject.Provider
import app.blog.AppInitializer
import app.camera2.TimelapseFragment

class MyTimeLapseActivity : TimeLapseActivity() {
    private val titleResId = R.string.app_navdrawer_description
    private val menuResId = R.menu.main_startup
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = (component.environmentProvider as Provider<*>).get() as AppEnvironment
        adSettings = (component.adSettingsProvider as Provider<*>).get() as AdSettings
        fotoAppStartupInit = (component.startupInitProvider as Provider<*>).get() as AppInitializer
    }

    override fun getMenuResId(): Int {
        return menuResId
    }

    override fun getDescriptionResId(): Int = titleResId

    override fun createTimeLapseFragment(): TimelapseFragment {
        // Builds a fresh fragment on each call; no instance is cached here.
        return TimelapseFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialisation must finish before the base class's onCreate logic runs.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
