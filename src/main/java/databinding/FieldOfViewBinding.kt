package databinding

import android.view.View
import android.widget.ScrollView
import android.widget.SeekBar
import com.drarozo.fotoapp.R
import com.google.android.material.chip.Chip

/**
 * Views of the field of view screen (R.layout.field_of_view) that FieldOfViewFragment binds: the
 * scrolling pane, the camera and lens chips and the focus distance seek bar.
 */
class FieldOfViewBinding(
    @JvmField val root: ScrollView,
    @JvmField val fovPane: ScrollView,
    @JvmField val cameraFovChip: Chip,
    @JvmField val lensFovChip: Chip,
    @JvmField val focusDistance: FocusDistance,
) {
    /** The focus distance block of the screen. */
    class FocusDistance(@JvmField val focusDistanceSeekBar: SeekBar)

    companion object {
        @JvmStatic
        fun bind(view: View): FieldOfViewBinding = FieldOfViewBinding(
            view as ScrollView,
            view.findViewById(R.id.fovPane)!!,
            view.findViewById(R.id.cameraFovChip)!!,
            view.findViewById(R.id.lensFovChip)!!,
            FocusDistance(view.findViewById(R.id.focusDistanceSeekBar)!!),
        )
    }
}
