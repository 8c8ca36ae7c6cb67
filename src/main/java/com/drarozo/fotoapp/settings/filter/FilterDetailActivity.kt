/*
 * Shows one filter's details by plugging a FilterDetailFragment into the FotoAppDetailActivity
 * base, which decides when createFragment is called, and the info action opens the filter-details
 * help text under its own InfoTextKeys key.
 */
package com.drarozo.fotoapp.settings.filter

import android.view.View
import app.filter.FilterDetailFragment
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.settings.TrackedFragment
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppDetailActivity

class FilterDetailActivity : FotoAppDetailActivity() {

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun createFragment(): TrackedFragment<*, *> {
        return FilterDetailFragment()
    }

    override fun onInfoClicked(v: View): Boolean {
        InfoDialogController.showInfoText(v, R.string.infoText_filter_details, InfoTextKeys.FILTER_DETAILS)
        return true
    }
}
