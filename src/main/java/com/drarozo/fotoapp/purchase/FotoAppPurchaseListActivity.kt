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
     * This runs in the constructor, before any lifecycle callback. FotoAppApplication.component
     * must already exist when the activity is instantiated.
     */
    init {
        val component = FotoAppApplication.component
        this.appEnvironment = component.appEnvironment
        this.adSettings = component.adSettings
        fotoAppStartupInit = component.appInitializer
    }

    /**
     * Both factories build a new fragment on every call.
     */
    override fun createInfoFragment() = BaseFragment()
    override fun createListFragment() = PurchaseListFragment()
    override val menuResId: Int
        get() = R.menu.main_settings
    override val titleResId: Int?
        get() = R.string.app_navdrawer_description

    override fun prepareActivity() {
        // nothing to prepare
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is called before super.onCreate, so initialisation is done when the base onCreate
        // starts.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }
}
