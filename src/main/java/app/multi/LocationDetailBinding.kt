package app.multi

import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.button.MaterialButton

/**
 * A view binding shared by several screens: the root and the twelve views (or view helpers)
 * under it, in the order each screen passes them. The named members give the views of the
 * location detail screen (LocationInfoDetailFragment).
 */
class LocationDetailBinding(
    @JvmField val root: ViewGroup,
    @JvmField val view0: Any,
    @JvmField val view1: Any,
    @JvmField val view2: Any,
    @JvmField val view3: Any,
    @JvmField val view4: Any,
    @JvmField val view5: Any,
    @JvmField val view6: Any,
    @JvmField val view7: Any,
    @JvmField val view8: Any,
    @JvmField val view9: Any,
    @JvmField val view10: Any,
    @JvmField val view11: Any
) {
    /** Location detail: the button that enables the time zone lookup again. */
    @JvmField val timezoneButton: Any = view3

    /** Location detail: the name field, whose text the place search takes. */
    @JvmField val searchEntry: Any = view7

    val imageButtonSearch: ImageButton get() = view0 as ImageButton
    val buttonCancel: MaterialButton get() = view1 as MaterialButton
    val buttonSave: MaterialButton get() = view2 as MaterialButton
    val buttonTimezone: MaterialButton get() = view3 as MaterialButton
    val elevation: EditText get() = view4 as EditText
    val latitude: EditText get() = view5 as EditText
    val longitude: EditText get() = view6 as EditText
    val locationName: EditText get() = view7 as EditText
    val notes: EditText get() = view8 as EditText
    val searchProgress: ProgressBar get() = view9 as ProgressBar
    val timezoneText: TextView get() = view10 as TextView
    val timezoneProgress: ProgressBar get() = view11 as ProgressBar

    /** Timelapse clip and storage sections: the count text, the view beside it and the one after. */
    val countText: TextView get() = view8 as TextView
    val secondaryView: android.view.View get() = view9 as android.view.View
    val tertiaryView: android.view.View get() = view10 as android.view.View

    /** Timelapse storage section: the image size and storage capacity chips. */
    val imageSizeChip: Any get() = view4
    val storageCapacityChip: Any get() = view7
}
