/*
 * Fps detail screen: DetailActivity hosts the FpsDetailFragment returned by createFragment, and an
 * info click shows the fps details help text keyed by InfoTextKeys.FPS_DETAILS.
 */
package com.drarozo.android.fw.timelapse.settings.fps

import android.view.View
import app.fps.FpsDetailFragment
import app.help3.InfoDialogController
import app.settings.TrackedFragment
import com.drarozo.android.fw.settings.DetailActivity
import com.drarozo.fotoapp.R
import app.icons.InfoTextKeys

abstract class FpsDetailActivity : DetailActivity() {

    final override fun createFragment(): TrackedFragment<*, *> = 
        FpsDetailFragment()
    
    
    /**
     * Final, so subclasses cannot change the help text or the value returned for the click.
     */
    final override fun onInfoClicked(v: View): Boolean {
        InfoDialogController.showInfoText(
            v,
            R.string.infoText_fps_details, 
            InfoTextKeys.FPS_DETAILS)
        return true
    }

}
