/*
 * Base for the settings detail screens. It reads the environment, ad settings and initializer
 * straight from FotoAppApplication.component and runs the initializer before super.onCreate. It
 * also routes the info menu action to onInfoClicked, which the subclasses override to show their
 * own help text.
 */
package com.drarozo.fotoapp.settings

import android.os.Bundle
import android.view.MenuItem
import com.drarozo.android.fw.settings.DetailActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import app.blog.AppInitializer

/**
 * Shared detail base with app menu wiring and custom info action handling.
 */
abstract class FotoAppDetailActivity : DetailActivity() {
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = FotoAppApplication.component
        this.appEnvironment = component.appEnvironment
        this.adSettings = component.adSettings
        fotoAppStartupInit = component.appInitializer
    }

    override fun getMenuResId(): Int = R.menu.menu_definition_detail
    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_info) {
            // The toolbar's root view is passed as the anchor, and toolbar must be non-null here
            // or the !! throws. The result of onInfoClicked becomes the menu handler's return
            // value.
            onInfoClicked(toolbar!!.rootView)
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
