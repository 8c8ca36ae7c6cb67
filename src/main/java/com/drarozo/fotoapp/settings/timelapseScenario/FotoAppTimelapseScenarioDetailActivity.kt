/*
 * Shows the timelapse scenario detail screen on top of TimelapseScenarioDetailActivity, supplying
 * its menu, its description text and MyTimeLapseActivity as the target class. Dependencies come
 * from the app component at construction time, and onCreate runs the startup initialiser before
 * the base setup. The info menu item is handled here; all other items go to the base class.
 */
package com.drarozo.fotoapp.settings.timelapseScenario

import android.os.Bundle
import android.view.MenuItem
import appsetup.AppComponentProvider
import com.drarozo.android.fw.timelapse.settings.timelapseScenario.TimelapseScenarioDetailActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tools.timelapse.MyTimeLapseActivity
import app.blog.AppInitializer

class FotoAppTimelapseScenarioDetailActivity : TimelapseScenarioDetailActivity() {

    lateinit var fotoAppStartupInit: AppInitializer

    // Dependencies are taken from the app component when the activity is constructed
    init {
        FotoAppApplication.initialiseAppComponentWithFactoryWithDefaultsFromProvider()
        with (AppComponentProvider.getAppComponent()) {
            // The labelled this makes the assignment target the activity's inherited field instead
            // of the with receiver.
            this@FotoAppTimelapseScenarioDetailActivity.adSettings = adSettingsProvider.get()
            this@FotoAppTimelapseScenarioDetailActivity.appEnvironment = appEnvironmentProvider.get()
            fotoAppStartupInit = appInitializerProvider.get()
        }
    }

    private val menuResId = R.menu.menu_definition_detail
    val listActivityClass = MyTimeLapseActivity::class.java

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

    override fun getTargetClass(): Class<*> {
        return listActivityClass
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_info -> {
                // Needs the toolbar to be set; the !! throws if it is null.
                onInfoClicked(toolbar!!.rootView)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
