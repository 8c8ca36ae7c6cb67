/*
 * Holds the flash output choices as a numeric item store and tracks which one is active. The
 * companion's preset array starts with the default entry, then halves the output step by step, and
 * ends with a no-flash entry at 0.0. attachContext loads the stored entries. When there are none,
 * refreshCount clears the store and refills it from the presets, taking names from string
 * resources where needed. setActiveItem writes the selectedFlash field and getSelectedFlash reads
 * it.
 */
package app.exposure3

import android.content.Context
import app.camera.Identifiable
import app.camera.JsonItem
import app.camera.NumericItemStore
import com.drarozo.fotoapp.R

abstract class FlashMode : NumericItemStore() {

    companion object {
        val defaultFlash = lazy(PresetKind.SHUTTER_1)

        /**
         * Each step halves the output, one EV less: 1/8 = 0.125 = 2^-3, so -3 EV. The last entry
         * keeps a string resource id in sortIndex instead of a name.
         */
        val flashModes = arrayOf<LabeledValue>(
            defaultFlash.value as LabeledValue,
            LabeledValue("1/2 (-1 EV)", 1.0/ 2.0),
            LabeledValue("1/4 (-2 EV)", 1.0/ 4.0),
            LabeledValue("1/8 (-3 EV)", 1.0/ 8.0),
            LabeledValue("1/16 (-4 EV)", 1.0/ 16.0),
            LabeledValue("1/32 (-5 EV)", 1.0/ 32.0),
            LabeledValue("1/64 (-6 EV)", 1.0/ 64.0),
            LabeledValue("1/128 (-7 EV)", 1.0/ 128.0),
            LabeledValue("1/256 (-8 EV)", 1.0/ 256.0),
            LabeledValue("", 0.0).apply {
                sortIndex = R.string.flashes_no_flash
            }
        )
    }

    private var selectedFlash: LabeledValue = defaultFlash.value as LabeledValue

    val outputKey = "flashOutput"
    override fun getPrefName() = outputKey


    fun getSelectedFlash(): Identifiable {
        return selectedFlash
    }

    override fun setActiveItem(item: Identifiable) {
        // Any item that is not a LabeledValue throws ClassCastException here.
        selectedFlash = item as LabeledValue
    }

    val undefinedFlash = LabeledValue("undefined", kotlin.Double.NaN)

    override fun createDefault(): JsonItem? {
        return undefinedFlash
    }

    override fun createItem(): Identifiable {
        return LabeledValue()
    }

    override fun attachContext(context: Context) {
        super.attachContext(context)
        // The callback gets the number of stored entries; with none stored the presets are added.
        loadItems(context, false) { count ->
            if (count == 0) refreshCount(context)
        }
    }

    /**
     * Both collections are cleared first, so each call refills the store from empty. Names are
     * written into the shared companion objects, so the resolved text stays on them for every
     * store.
     */
    override fun refreshCount(context: Context) {
        items.clear()
        itemsById.clear()
        for (flashComponent in flashModes) {
            if (flashComponent.sortIndex != null)
                flashComponent.name = context.resources.getString(flashComponent.sortIndex as Int)
            addItem(flashComponent)
        }
        super.refreshCount(context)
    }

}
