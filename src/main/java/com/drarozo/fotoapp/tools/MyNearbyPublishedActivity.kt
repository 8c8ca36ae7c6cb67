/*
 * Sets up the nearby-published screen on top of its base activity. At construction, the init block
 * takes the environment, the ad settings and the startup initializer from the app component's
 * providers, and assigns the first two to inherited fields. onCreate runs the initializer before
 * the base setup. The overrides supply the fragment and the resource ids, and the info menu item
 * opens a help dialog.
 */
package com.drarozo.fotoapp.tools

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import app.ads.ui.AdSettings
import appsetup.AppComponentProvider
import com.drarozo.android.fw.nearbycomms.NearbyPublishedActivity
import com.drarozo.fotoapp.R
import app.core3.AppEnvironment
import javax.inject.Provider
import help.HelpLinks
import app.help3.InfoDialogController
import nearby.NearbyPublishedFragment
import app.blog.AppInitializer

class MyNearbyPublishedActivity : NearbyPublishedActivity() {
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = (component.environmentProvider as Provider<*>).get() as AppEnvironment
        adSettings = (component.adSettingsProvider as Provider<*>).get() as AdSettings
        fotoAppStartupInit = (component.startupInitProvider as Provider<*>).get() as AppInitializer
    }

    override fun createFragment(): Fragment {
        return NearbyPublishedFragment()
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_definition_detail
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so app-wide initialisation has finished before the base
        // activity's creation logic starts.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val viewId = item.itemId
        when (viewId) {
            R.id.action_info -> {
                // The !! throws if the toolbar is still null here; its root view anchors the info
                // dialog.
                val root = toolbar!!.rootView
                InfoDialogController.showInfoText(
                    root, R.string.infoText_nearby_published,
                    HelpLinks.nearbyCommsHelpUrl
                )
                // Returning true marks the item as consumed; any other id is passed to the base
                // class.
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
