/*
 * Shows a fixed help web page about app permissions in a UrlWebFragment, with the start screen's
 * menu and description and no up arrow. Its dependencies come from the app component at
 * construction, and onCreate runs the app initializer before the base activity sets up.
 */
package com.drarozo.fotoapp.startup

import android.os.Bundle
import appsetup.AppComponentProvider
import app.blog.AppInitializer
import com.drarozo.android.fw.help.web.ShowWebpageActivity
import com.drarozo.fotoapp.R
import app.help4.UrlWebFragment

class MyPermissionsExplainedActivity : ShowWebpageActivity() {

    private lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = component.appEnvironmentProvider.get()
        adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    override fun getMenuResId(): Int {
        return menuResId
    }

    override fun getDescriptionResId(): Int {
        return descriptionResId
    }

    override fun setupLayout() {
        setupToolbar()
        setHomeUpEnabled(false)
    }

    override fun createFragment(): UrlWebFragment {
        return UrlWebFragment()
    }

    override fun getUrl(): String {
        return helpUrl
    }

    /**
     * Kotlin initialises these in declaration order, after the init block, so the getters would
     * return 0 or null if called during construction.
     */
    private val descriptionResId: Int = R.string.app_navdrawer_description
    private val menuResId: Int = R.menu.main_startup
    private val helpUrl = "https://blog.vendor.example/p/android-6.html"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passes the activity itself as the context, where the start screen passes the application
        // context.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    companion object
}
