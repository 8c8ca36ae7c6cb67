/*
 * Hosts the SelneVex detail fragment on the shared detail base. Its info action shows the selnevex
 * details text under the EV_SETTING_DETAILS key and returns true. It repeats the base's
 * description resource override with the same value.
 */
package com.drarozo.fotoapp.settings.selneVex

import android.view.View
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppDetailActivity
import app.selnevex.SelneVexDetailFragment
import app.help3.InfoDialogController
import app.icons.InfoTextKeys

/**
 * EV setting detail host with app-specific info dialog behavior.
 */
class SelneVexDetailActivity : FotoAppDetailActivity() {
    override fun createFragment() = SelneVexDetailFragment()
    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun onInfoClicked(view: View): Boolean {
        InfoDialogController.showInfoText(
            view, R.string.infoText_selnevex_details,
            InfoTextKeys.EV_SETTING_DETAILS
        )
        return true
    }

}
