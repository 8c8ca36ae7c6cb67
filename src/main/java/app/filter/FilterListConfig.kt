package app.filter

import app.camera.ItemCollection
import com.drarozo.fotoapp.R
import app.exposure3.DefaultFilterStore
import app.exposure3.Filter2
import app.ui.ItemListFragment

class FilterListConfig : ItemListFragment<Filter2>() {
  override val labelRes: Int = R.string.event_label_FilterList
  /**
   * Same store instance the detail screen reads and edits.
   */
  override val model: ItemCollection = DefaultFilterStore.DEFAULT
}
