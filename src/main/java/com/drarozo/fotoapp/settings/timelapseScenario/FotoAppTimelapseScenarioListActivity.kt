/*
 * Shows the list of timelapse scenarios on top of TimelapseScenarioListActivity. It supplies the
 * menu, the archive item id, the description text, FotoAppTimelapseScenarioDetailActivity as the
 * detail screen and MyTimeLapseActivity as the target class. Dependencies come from the app
 * component at construction time, and onCreate runs the startup initialiser before the base setup.
 * The archive, export, import, info and reset menu items are routed to base-class calls and
 * consume the event, while other items fall through to the base handler.
 */
package com.drarozo.fotoapp.settings.timelapseScenario

import android.os.Bundle
import android.view.MenuItem
import appsetup.AppComponentProvider
import com.drarozo.android.fw.timelapse.settings.timelapseScenario.TimelapseScenarioListActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tools.timelapse.MyTimeLapseActivity
import app.blog.AppInitializer

class FotoAppTimelapseScenarioListActivity : TimelapseScenarioListActivity() {

    lateinit var fotoAppStartupInit: AppInitializer

    // Dependencies are taken from the app component when the activity is constructed
    init {
        FotoAppApplication.initialiseAppComponentWithFactoryWithDefaultsFromProvider()
        with (AppComponentProvider.getAppComponent()) {
            this@FotoAppTimelapseScenarioListActivity.adSettings = adSettingsProvider.get()
            this@FotoAppTimelapseScenarioListActivity.appEnvironment = appEnvironmentProvider.get()
            fotoAppStartupInit = appInitializerProvider.get()
        }
    }

    private val menuResId = R.menu.menu_definition_lists
    /**
     * Handed to the base class through getArchiveMenuItemId; the menu handler below matches the
     * same id directly.
     */
    private val archiveActionId = R.id.action_archive
    private val listActivityClass = MyTimeLapseActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun getMenuResId(): Int {
        return menuResId
    }

    override fun getDescriptionResId(): Int {
        return R.string.app_navdrawer_description
    }

    override fun getArchiveMenuItemId(): Int {
        return archiveActionId
    }

    override fun getDetailActivityClass(): Class<*> {
        return FotoAppTimelapseScenarioDetailActivity::class.java
    }

    override fun getTargetClass(): Class<*> {
        return listActivityClass
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_archive -> {
                // getSelectionModel must return non-null here, because the !! throws otherwise.
                showRestoreDialog(getSelectionModel()!!)
                return true
            }

            R.id.action_export -> {
                showExportGotIt()
                return true
            }

            R.id.action_import -> {
                showImportGotIt()
                return true
            }

            R.id.action_info -> {
                // Routes the info item through isViewSelectable with the toolbar's root view; the
                // toolbar must be set.
                isViewSelectable(toolbar!!.rootView)
                return true
            }

            R.id.action_reset_defaults -> {
                showResetDialog()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
