/*
 * Lists saved locations by handing the shared DefaultLocations default instance to
 * ItemListFragment as its collection, under the location-list label resource.
 */
package app.location

import app.camera.ItemCollection
import app.ui.ItemListFragment
import com.drarozo.fotoapp.R
import location.DefaultLocations
import location.SavedLocation

class LocationInfoListSource : ItemListFragment<SavedLocation>() {

    override fun getLabelRes(): Int {
        return R.string.event_label_LocationInfoList
    }


    private val repository: DefaultLocations = DefaultLocations.defaultInstance

    override fun getModel(): ItemCollection {
        return repository
    }
}
