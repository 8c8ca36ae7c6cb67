package app.multi

import android.view.View

/** The unit of measurement button of a distance block. */
class UnitOfMeasurementBinding(@JvmField val root: View) {
    companion object {
        @JvmStatic
        fun bind(view: View): UnitOfMeasurementBinding = UnitOfMeasurementBinding(view)
    }
}
