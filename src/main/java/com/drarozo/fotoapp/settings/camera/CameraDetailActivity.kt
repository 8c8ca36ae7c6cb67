/*
 * Hosts CameraDetailFragment in the app's detail activity and answers the info action with the
 * camera-details info text.
 */
package com.drarozo.fotoapp.settings.camera

import android.view.View
import app.camera.detail.CameraDetailFragment
import app.help3.InfoDialogController
import app.icons.InfoTextKeys
import app.settings.TrackedFragment
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.FotoAppDetailActivity

/**
 * This detail activity hosts CameraDetailFragment.
 */
class CameraDetailActivity : FotoAppDetailActivity() {

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun createFragment(): TrackedFragment<*, *> {
        return CameraDetailFragment()
    }

    /**
     * Passes the clicked view with the info string and key, then returns true to mark the click as
     * handled.
     */
    override fun onInfoClicked(view: View): Boolean {
        InfoDialogController.showInfoText(view, R.string.infoText_camera_details, InfoTextKeys.cameraDetails)
        return true
    }
}
