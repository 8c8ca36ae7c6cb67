/*
 * Lists flash models from FlashDefaults.INSTANCE in the shared item list screen, labelled with
 * event_label_FlashList.
 */
package flash

import app.camera.ItemCollection
import app.exposure3.CameraModel as Flash
import app.exposure3.FlashDefaults
import app.ui.ItemListFragment
import com.drarozo.fotoapp.R

class FlashListFragment : ItemListFragment<Flash?>() {
  override fun getLabelRes(): Int = R.string.event_label_FlashList

  override fun getModel(): ItemCollection = FlashDefaults.INSTANCE
}
