/*
 * Lists Fps items from the shared DefaultFpsSettings.DEFAULT store, giving the base list fragment
 * its label and that store.
 */
package app.fps

import app.camera.ItemCollection
import app.ui.ItemListFragment
import com.drarozo.fotoapp.R

class FpsListFragment : ItemListFragment<Fps>() {

    override fun getLabelRes(): Int = R.string.event_label_FpsList

    override fun getModel(): ItemCollection = store

    val store: DefaultFpsSettings = DefaultFpsSettings.DEFAULT
}
