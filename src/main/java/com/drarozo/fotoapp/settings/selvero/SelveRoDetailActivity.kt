/*
 * Hosts the SelveRo detail fragment on the shared detail base, keeping the base's menu and
 * description resources. Its info action shows the selvero details text anchored to the given view
 * and returns true.
 */
package com.drarozo.fotoapp.settings.selvero

import android.view.View
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppDetailActivity
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.selvero.SelveRoDetailFragment

/**
 * Print definition detail host with app-specific info dialog behavior.
 */
class SelveRoDetailActivity : FotoAppDetailActivity() {
    override fun createFragment() = SelveRoDetailFragment()

    override fun onInfoClicked(view: View): Boolean {
        InfoDialogController.showInfoText(
            view, R.string.infoText_selvero_details,
            InfoTextKeys.SELVERO_DETAILS
        )
        return true
    }

}
