package app.camera.detail

import app.camera.ItemCollection
import com.drarozo.fotoapp.R
import app.exposure3.Camera2
import app.exposure3.DefaultFilmSettings
import app.ui.ItemListFragment

/**
 * The fragment local class that will render the layout with the camera list. This extends the common
 * ItemListFragment used for render item lists.
 *
 */
class CameraListFragment : ItemListFragment<Camera2>() {

    /**
     * Every instance of this fragment lists the same DefaultFilmSettings object.
     */
    private val adapter2 = DefaultFilmSettings.INSTANCE

    override fun getModel(): ItemCollection = adapter2

    /**
     * The camera list event label.
     */
    override fun getLabelRes(): Int = R.string.event_label_CameraList
}
