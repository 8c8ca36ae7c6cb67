/*
 * Timelapse scenario detail screen: DetailActivity hosts the TimelapseScenarioDetailFragment from
 * createFragment, and an info click shows the scenario details help text. It also implements
 * ClassProvider for its subclasses.
 */
package com.drarozo.android.fw.timelapse.settings.timelapseScenario

import android.view.View
import app.help3.InfoDialogController
import app.settings.TrackedFragment
import app.timelapse.ClassProvider
import app.timelapse.TimelapseScenarioDetailFragment
import com.drarozo.android.fw.settings.DetailActivity
import com.drarozo.fotoapp.R
import app.icons.InfoTextKeys

abstract class TimelapseScenarioDetailActivity : DetailActivity(), ClassProvider {

    final override fun createFragment(): TrackedFragment<*, *> = 
        TimelapseScenarioDetailFragment()


    /**
     * Uses the same InfoTextKeys.TIMELAPSE_SCENARIO key as the scenario list screen, but a
     * different help string.
     */
    final override fun onInfoClicked(v: View): Boolean {
        InfoDialogController.showInfoText(v,
            R.string.infoText_timelapse_scenario_details,
            InfoTextKeys.TIMELAPSE_SCENARIO)
        return true
    }


}
