/*
 * Adapts the timelapse FpsListActivity with this app's list menu, archive item id, description
 * string and FotoAppFpsDetailActivity as the detail screen. The initializer from the application
 * component runs before the base onCreate. Menu selection maps each known item id to a base-class
 * dialog or action and returns true to consume the event, while unknown ids go to the base
 * handler.
 */
package com.drarozo.fotoapp.settings.fps

import android.os.Bundle
import android.view.MenuItem
import app.blog.AppInitializer
import com.drarozo.android.fw.timelapse.settings.fps.FpsListActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import javax.inject.Inject

class FotoAppFpsListActivity : FpsListActivity() {

    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    init {
        fotoAppStartupInit = FotoAppApplication.appComponent.appInitializer
    }

    override fun getMenuResId(): Int {
        return R.menu.menu_definition_lists
    }

    /**
     * Tells the base class which menu id is the archive entry, the same id handled by the
     * action_archive branch below.
     */
    override fun getArchiveMenuItemId(): Int {
        return R.id.action_archive
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun getDetailActivityClass(): Class<*> =
        FotoAppFpsDetailActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_export -> {
                showExportGotIt()
                return true
            }
            R.id.action_import -> {
                showImportGotIt()
                return true
            }
            R.id.action_reset_defaults -> {
                showResetDialog()
                return true
            }
            R.id.action_info -> {
                // Anchors the info text at the toolbar's root view, so toolbar must be non-null
                // when this item is chosen.
                val menuView = toolbar!!.rootView
                isViewSelectable(menuView)
                return true
            }
            R.id.action_archive -> {
                showRestoreDialog(getSelectionModel())
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

}
