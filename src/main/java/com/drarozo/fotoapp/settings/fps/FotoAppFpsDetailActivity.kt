/*
 * Adapts the timelapse FpsDetailActivity to this app by supplying its detail menu and description
 * string, and runs the app initializer before the base onCreate. The info menu item is routed to
 * onInfoClicked, and every other item falls through to the base class.
 */
package com.drarozo.fotoapp.settings.fps

import android.os.Bundle
import android.view.MenuItem
import app.blog.AppInitializer
import com.drarozo.android.fw.timelapse.settings.fps.FpsDetailActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import javax.inject.Inject

class FotoAppFpsDetailActivity : FpsDetailActivity() {

    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        fotoAppStartupInit = FotoAppApplication.appComponent.appInitializer
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_definition_detail
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)

        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_info) {
            // Uses the toolbar's root view as the anchor for the info text, so toolbar must be
            // non-null when this item is chosen.
            val activeTabView = toolbar!!.rootView
            onInfoClicked(activeTabView)
            return true
        }

        return super.onOptionsItemSelected(item)

    }

}
