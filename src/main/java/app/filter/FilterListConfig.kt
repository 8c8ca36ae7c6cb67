/*
 * Shows filters from the shared default filter store in the generic item list, titled with the
 * filter-list label.
 */
package app.filter

import app.camera.ItemCollection
import com.drarozo.fotoapp.R
import app.exposure3.DefaultFilterStore
import app.exposure3.Filter2
import app.ui.ItemListFragment

class FilterListConfig : ItemListFragment<Filter2>() {
  override fun getLabelRes(): Int = R.string.event_label_FilterList
  override fun getModel(): ItemCollection = DefaultFilterStore.DEFAULT
}
