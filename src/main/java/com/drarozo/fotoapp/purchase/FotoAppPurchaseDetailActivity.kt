/*
 * Hosts the purchase detail screen on the framework base activity. The constructor pulls the
 * environment, ad settings and an initializer from the application component's providers, and
 * onCreate runs that initializer before the base class's own creation.
 */
package com.drarozo.fotoapp.purchase

import android.os.Bundle
import com.drarozo.android.fw.purchase.PurchaseDetailActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import fragment.BaseFragment
import app.blog.AppInitializer

/**
 * Purchase detail screen host.
 */
class FotoAppPurchaseDetailActivity : PurchaseDetailActivity() {
    /**
     * One fragment instance is created with the activity, so every createFragment call returns
     * that same object.
     */
    private val contentHelper = BaseFragment()
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = FotoAppApplication.appComponent
        this.appEnvironment = component.appEnvironmentProvider.get()
        this.adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    override fun createFragment() = contentHelper

    override fun getMenuResId() = R.menu.main_settings
    override fun getDescriptionResId() = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
