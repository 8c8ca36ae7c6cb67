/*
 * Shows a single flash entry's details through a FlashDetailFragment inside the
 * FotoAppDetailActivity base, and tapping info opens the flash-details help text, then returns
 * true so the click counts as handled.
 */
package com.drarozo.fotoapp.settings.flash

import android.view.View
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.settings.TrackedFragment
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppDetailActivity
import flash.FlashDetailFragment

class FlashDetailActivity : FotoAppDetailActivity() {

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun createFragment(): TrackedFragment<*, *> {
        return FlashDetailFragment()
    }

    override fun onInfoClicked(v: View): Boolean {
        InfoDialogController.showInfoText(v, R.string.infoText_flash_details, InfoTextKeys.FLASH_DETAILS)
        return true
    }
}
