package app.selvero

import app.camera.ItemCollection
import app.exposure3.SelveRoStore
import app.exposure3.PrintDefinition
import app.ui.ItemListFragment
import com.drarozo.fotoapp.R

    /**
     * List screen backed by the same SelveRoStore.instance that the detail fragment reads and
     * looks items up in.
     */
    class SelveRoListFragment : ItemListFragment<PrintDefinition>() {
        override fun getModel(): ItemCollection {
            return dataStore
        }

        override fun getLabelRes(): Int {
            return labelResId
        }

        val labelResId: Int = R.string.event_label_SelveRoList
        val dataStore: SelveRoStore = app.exposure3.DefaultPrintDefinition.INSTANCE
    }
