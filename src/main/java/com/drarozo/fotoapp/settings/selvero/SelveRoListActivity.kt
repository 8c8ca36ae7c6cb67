/*
 * Hosts the list of print definitions. It pairs SelveRoListFragment with SelveRoDetailFragment,
 * uses SelveRoDetailActivity as the detail screen and DefaultPrintDefinition.INSTANCE as the
 * selection model. Ad settings, the app environment and the startup initialiser are taken from the
 * app component while the activity is constructed. onCreate runs that initialiser before the base
 * class builds the screen, and the info action shows the print definition list help text.
 */
package com.drarozo.fotoapp.settings.selvero

import android.os.Bundle
import android.view.View
import appsetup.AppComponentProvider
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppListActivity
import app.exposure3.DefaultPrintDefinition
import app.exposure3.PrintDefinition
import app.settings.TrackedFragment
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.camera.ItemCollection
import app.ui.ItemListFragment
import app.selvero.SelveRoDetailFragment
import app.selvero.SelveRoListFragment
import app.blog.AppInitializer

class SelveRoListActivity : FotoAppListActivity<PrintDefinition>() {

    lateinit var fotoAppStartupInit: AppInitializer

    // Dependencies are taken from the app component when the activity is constructed
    init {
        // Called before the component is fetched below; keep this order.
        FotoAppApplication.initialiseAppComponentWithFactoryWithDefaultsFromProvider()

        val appcomp = AppComponentProvider.getAppComponent()
        adSettings = appcomp.adSettingsProvider.get()
        appEnvironment = appcomp.appEnvironmentProvider.get()
        fotoAppStartupInit = appcomp.appInitializerProvider.get()
    }

    private val detailActivityClass = SelveRoDetailActivity::class.java
    private val titleResId = R.string.event_label_SelveRoList
    protected val dataSource = DefaultPrintDefinition.INSTANCE

    override fun createFragment(): TrackedFragment<*, *> {
        return SelveRoDetailFragment()
    }

    override fun createListFragment(): ItemListFragment<*> {
        return SelveRoListFragment()
    }

    override fun getDetailActivityClass(): Class<*> {
        return detailActivityClass
    }

    override fun getListTitleId(): Int {
        return titleResId
    }

    override fun getSelectionModel(): ItemCollection {
        return dataSource
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Kept ahead of super.onCreate so initialisation is finished before the base list setup
        // runs.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun isViewSelectable(view: View): Boolean {
        // Returns true to mark the info request as handled.
        InfoDialogController.showInfoText(view, R.string.infoText_selvero_list, InfoTextKeys.selveRoList)
        return true
    }
}
