package app.multi

import android.widget.RelativeLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The object distance block: its unit button, the distance field and the field's layout. */
class ObjectDistanceBinding(
    @JvmField val root: RelativeLayout,
    @JvmField val unitOfMeasurement: UnitOfMeasurementBinding,
    @JvmField val distanceText: TextInputEditText,
    @JvmField val distanceInput: TextInputLayout,
)
