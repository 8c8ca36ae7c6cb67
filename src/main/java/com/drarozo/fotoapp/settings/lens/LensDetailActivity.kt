/*
 * Hosts the lens detail fragment. When the shared detail base fires the info action, it shows the
 * lens details info text anchored to the supplied view and returns true to mark the event handled.
 */
package com.drarozo.fotoapp.settings.lens

import android.view.View
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppDetailActivity
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.lens.LensDetailFragment

/**
 * Lens detail host with app-specific info dialog behavior.
 */
class LensDetailActivity : FotoAppDetailActivity() {
    override fun createFragment() = LensDetailFragment()

    override fun onInfoClicked(view: View): Boolean {
        InfoDialogController.showInfoText(
            view, R.string.infoText_lens_details,
            InfoTextKeys.LENS_DETAILS
        )
        return true
    }

}
