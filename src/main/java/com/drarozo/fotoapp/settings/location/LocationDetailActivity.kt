/*
 * Shows the detail screen for one saved location: prepareArguments copies the SavedLocation extra
 * from the launching intent into the fragment arguments, and createFragment supplies the
 * LocationInfoDetailFragment that receives them. The info action opens the location detail help
 * text. When a settings result arrives through SettingsResultCallback, its bundle and query are
 * stored and then used to start a search.
 */
package com.drarozo.fotoapp.settings.location

import android.os.Bundle
import android.view.View
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppDetailActivity
import app.settings.TrackedFragment
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import location.SavedLocation
import app.location.LocationInfoDetailFragment
import app.location.SettingsResultCallback

class LocationDetailActivity : FotoAppDetailActivity(), SettingsResultCallback {

    var searchQuery:String? = null
    var searchBundle:Bundle? = null

    override fun prepareArguments(arguments: Bundle) {
        val locationInfo = intent.getParcelableExtra<SavedLocation>("loc_info")
        if (locationInfo != null) {
            arguments!!.putParcelable("loc_info", locationInfo)
        }
    }

    override fun createFragment(): TrackedFragment<*, *> {
        return LocationInfoDetailFragment()
    }


    override fun onInfoClicked(view: View): Boolean {
        InfoDialogController.showInfoText(view, R.string.infoText_locationinfo_details, InfoTextKeys.locationInfoDetails)
        return true
    }


    override fun onSettingsResult(settings: Bundle?, searchString: String) {
        searchBundle = settings
        searchQuery = searchString
        // The fields are set first because onSearchRequested reads them to start the search.
        onSearchRequested()
    }


    override fun onSearchRequested(): Boolean {
        startSearch(searchQuery, (searchQuery != null), searchBundle, false)
        return true
    }
}
