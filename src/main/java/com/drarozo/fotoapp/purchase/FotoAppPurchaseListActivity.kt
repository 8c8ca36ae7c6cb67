/*
 * Hosts the purchase list screen. Dependencies come from the application component's providers at
 * construction, and the list and detail panes are supplied as fresh fragments. The startup
 * initializer runs at the top of onCreate.
 */
package com.drarozo.fotoapp.purchase

import android.os.Bundle
import com.drarozo.android.fw.purchase.PurchaseListActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import fragment.BaseFragment
import app.purchase.PurchaseListFragment
import app.blog.AppInitializer

class FotoAppPurchaseListActivity : PurchaseListActivity() {
    lateinit var fotoAppStartupInit: AppInitializer

    /**
     * This runs in the constructor, before any lifecycle callback. FotoAppApplication.appComponent
     * must already exist when the activity is instantiated.
     */
    init {
        val component = FotoAppApplication.appComponent
        this.appEnvironment = component.appEnvironmentProvider.get()
        this.adSettings = component.adSettingsProvider.get()
        fotoAppStartupInit = component.appInitializerProvider.get()
    }

    /**
     * Each call builds a new fragment, unlike the purchase detail host, which reuses one instance.
     */
    override fun createDetailFragment() = BaseFragment()
    override fun createListFragment() = PurchaseListFragment()
    override fun getMenuResId() = R.menu.main_settings
    override fun getDescriptionResId() = R.string.app_navdrawer_description

    override fun openPurchaseDetailActivity() {
        // nothing to prepare
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so this initialisation is done before any of the base
        // class's onCreate work.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
