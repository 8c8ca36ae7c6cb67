/*
 * Lists timelapse scenarios in the generic item list screen, backed by the shared
 * DefaultScenarioProvider instance and labelled with the timelapse scenario list string.
 */
package app.timelapse

import androidx.annotation.StringRes
import app.camera.ItemCollection
import app.ui.ItemListFragment
import com.drarozo.fotoapp.R

class TimelapseScenarioListFragment : ItemListFragment<TimelapseScenario>() {
    private val repository: DefaultScenarioProvider = DefaultScenarioProvider.instance

    override fun getModel(): ItemCollection {
        return repository
    }

    @StringRes
    override fun getLabelRes(): Int {
        return R.string.event_label_TimelapseScenarioList
    }
}
