package app.fps

import app.camera.ItemCollection
import app.ui.ItemListFragment
import com.drarozo.fotoapp.R

class FpsListFragment : ItemListFragment<Fps>() {

    override val eventLabel: Int
        get() = R.string.event_label_FpsList

    override val model: ItemCollection<Fps>
        get() = store

    /**
     * The same shared DEFAULT store that FpsDetailFragment edits.
     */
    val store: DefaultFpsSettings = DefaultFpsSettings.DEFAULT
}
