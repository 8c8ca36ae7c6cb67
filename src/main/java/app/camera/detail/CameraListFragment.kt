package app.camera.detail

import app.camera.ItemCollection
import com.drarozo.fotoapp.R
import exposure3.CameraItem
import app.exposure3.DefaultFilmSettings
import app.ui.ItemListFragment

/**
 * The fragment local class that will render the layout with the camera list. This extends the common
 * ItemListFragment used for render item lists.
 *
 */
class CameraListFragment : ItemListFragment<CameraItem>() {

    /**
     * Every instance of this fragment lists the same DefaultFilmSettings object.
     */
    private val adapter2 = DefaultFilmSettings

    override fun getModel(): ItemCollection<CameraItem> = adapter2

    /**
     * The camera list event label.
     */
    override fun getLabelRes(): Int = R.string.event_label_CameraList
}
