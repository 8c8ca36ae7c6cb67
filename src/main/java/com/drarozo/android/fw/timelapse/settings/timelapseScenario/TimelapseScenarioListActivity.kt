/*
 * Import/export list screen for TimelapseScenario items. The base class gets the list fragment,
 * the detail fragment, the title and the selection model from the final overrides here. The
 * selection model is the process-wide DefaultScenarioProvider instance, so every screen of this
 * type works on the same item collection.
 */
package com.drarozo.android.fw.timelapse.settings.timelapseScenario

import android.view.View
import app.camera.ItemCollection
import app.help3.InfoDialogController
import app.settings.TrackedFragment
import app.timelapse.ClassProvider
import app.timelapse.DefaultScenarioProvider
import app.timelapse.TimelapseScenario
import app.timelapse.TimelapseScenarioDetailFragment
import app.timelapse.TimelapseScenarioListFragment
import app.ui.ItemListFragment
import com.drarozo.android.fw.ui.ImpExpListActivity
import com.drarozo.fotoapp.R
import app.icons.InfoTextKeys

abstract class TimelapseScenarioListActivity : ImpExpListActivity<TimelapseScenario>(),
    ClassProvider {


    /**
     * Taken once per activity from the shared instance; whatever state that instance holds
     * outlives this activity.
     */
    val scenarioType: DefaultScenarioProvider = DefaultScenarioProvider.instance

    /**
     * The same detail fragment type that TimelapseScenarioDetailActivity creates.
     */
    final override fun createFragment(): TrackedFragment<*, *> = 
        TimelapseScenarioDetailFragment()


    final override fun createListFragment(): ItemListFragment<*> = 
        TimelapseScenarioListFragment()


    final override fun getListTitleId(): Int = 
        R.string.event_label_TimelapseScenarioList


    final override fun getSelectionModel(): ItemCollection = 
        scenarioType

    /**
     * Ignores which view was passed in: it always shows the scenario list help text and answers
     * true.
     */
    final override fun isViewSelectable(v: View): Boolean {
        InfoDialogController.showInfoText(v,
            R.string.infoText_timelapse_scenario_list, InfoTextKeys.TIMELAPSE_SCENARIO)
        return true
    }

    /**
     * Always false, so this screen never asks the base class for an add button.
     */
    final override fun showAddButton(): Boolean {
        return false
    }


}
