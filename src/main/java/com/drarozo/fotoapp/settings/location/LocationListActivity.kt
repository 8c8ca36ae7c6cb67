/*
 * Hosts the list of saved locations. It wires FotoAppListActivity to LocationInfoListSource for
 * the list, LocationInfoDetailFragment for details, LocationDetailActivity as the detail screen
 * and DefaultLocations.defaultInstance as the selection model. Dependencies are read from the app
 * component during construction, and the startup initialiser runs in onCreate before the base
 * setup. A settings result from SettingsResultCallback is kept in searchQuery and searchBundle,
 * and a search is started with them straight away.
 */
package com.drarozo.fotoapp.settings.location

import android.os.Bundle
import android.view.View
import appsetup.AppComponentProvider
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppListActivity
import app.settings.TrackedFragment
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.camera.ItemCollection
import app.ui.ItemListFragment
import location.DefaultLocations
import location.SavedLocation
import app.location.LocationInfoDetailFragment
import app.location.LocationInfoListSource
import app.location.SettingsResultCallback
import app.blog.AppInitializer

class LocationListActivity : FotoAppListActivity<SavedLocation>(), SettingsResultCallback {

    var searchQuery:String? = null
    var searchBundle:Bundle? = null

    lateinit var fotoAppStartupInit: AppInitializer

    // Dependencies are taken from the app component when the activity is constructed
    init {
        // Called before the component is fetched below; keep this order.
        FotoAppApplication.initialiseAppComponentWithFactoryWithDefaultsFromProvider()

        val appcomp = AppComponentProvider.getAppComponent()
        adSettings = appcomp.adSettingsProvider.get()

        appEnvironment = appcomp.appEnvironmentProvider.get()
        // Assigned during construction, so the lateinit field is set before onCreate reads it.
        fotoAppStartupInit = appcomp.appInitializerProvider.get()
    }

    private val titleResId = R.string.event_label_LocationInfoList
    private val detailActivityClass = LocationDetailActivity::class.java
    private val dataSource = DefaultLocations.defaultInstance

    override fun createFragment(): TrackedFragment<*, *> {
        return LocationInfoDetailFragment()
    }

    override fun createListFragment(): ItemListFragment<*> {
        return LocationInfoListSource()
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
    override fun onSettingsResult(settings: Bundle?, searchString: String) {
        searchBundle = settings
        searchQuery = searchString
        onSearchRequested()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the base list setup starts only after app-wide
        // initialisation.
        fotoAppStartupInit.initialiseAll(this)
        super.onCreate(savedInstanceState)
    }

    override fun isViewSelectable(view: View): Boolean {
        InfoDialogController.showInfoText(view, R.string.infoText_locationinfo_list, InfoTextKeys.locationInfoList)
        return true
    }


    override fun onSearchRequested(): Boolean {
        // A non-null query is passed with selectInitialQuery true, so the pre-filled text is
        // selected. With no stored result, the search starts empty and without app data.
        startSearch(searchQuery, (searchQuery != null), searchBundle, false)
        return true
    }

}
