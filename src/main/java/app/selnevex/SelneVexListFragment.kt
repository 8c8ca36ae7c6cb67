package app.selnevex

import app.exposure3.DefaultExposureSetting
import app.exposure3.ExposureSetting
import app.ui.ItemListFragment
import com.drarozo.fotoapp.R

/**
 * Lists the items of DefaultExposureSetting.DEFAULT under the EV setting list title.
 */
class SelneVexListFragment : ItemListFragment<ExposureSetting?>() {
    override fun getLabelRes(): Int = R.string.event_label_SelneVexList

    override fun getModel(): app.camera.ItemCollection = DefaultExposureSetting.DEFAULT
}
