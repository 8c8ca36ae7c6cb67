package app.camera.detail

import android.app.DatePickerDialog
import android.content.Context
import android.view.View
import android.widget.CheckBox
import com.google.android.gms.analytics.HitBuilders
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.camera.CameraDetailActivity
import java.time.ZonedDateTime

/**
 * Click listener that can have multiple possible actions attached to it.
 * It also keeps a pointer back to the caller.
 * Controller listener for actions on the camera detail screen. This can be a response to the purchase date
 * being picked, the cancel button being pushed or the Fixed Lens checkbox being toggled.
 *
 */
internal class CameraDetailClickListener(private val fragment: CameraDetailFragment,
                                         private val mode: Int) :
    View.OnClickListener {

    // dispatches the click according to the mode
    override fun onClick(view: View?) {
        // Only 0 and 1 have their own branches; any other mode takes the checkbox branch, which
        // casts the clicked view to CheckBox and throws ClassCastException for any other view.
        when (mode) {
            DATE_PICKER -> {
                // Date picker for the purchase date
                val cameraDate: ZonedDateTime = fragment.camera?.purchaseDate ?: ZonedDateTime.now()
                // A detached fragment has no context, so the click then shows no dialog.
                val context: Context? = fragment.context
                context?.let {
                    // DatePickerDialog counts months from 0 but monthValue counts from 1, so March
                    // (3) is passed as 2.
                    DatePickerDialog(it, fragment.listener, cameraDate.year, (cameraDate.monthValue - 1), cameraDate.dayOfMonth).show()
                }
            }
            ACTION_CANCEL -> {
                // log the cancel action on the camera details
                fragment.tracker.send(HitBuilders.EventBuilder()
                        .setCategory(fragment.getString(R.string.event_cat_Configuration))
                        .setAction(fragment.getString(R.string.event_action_Cancel))
                        .setLabel(fragment.getString(R.string.event_label_CameraDetails))
                        .build())
                val activity = fragment.activity
                // The exact class must match, so a subclass of CameraDetailActivity or another
                // host activity stays open.
                if (activity != null && CameraDetailActivity::class.java == activity::class.java) {
                    // close the activity if being run as a single page
                    activity.finish()
                }
            }
            else -> {
                // callback for the fixed lens checkbox
                val checked = (view as CheckBox).isChecked
                // the fragment must still have its view
                fragment.requireView()
                // Reached only if requireView did not throw, so visibility is never set on a
                // fragment without its view.
                fragment.setLensRangeVisibility(checked)
            }
        }
    }

    companion object {
        private const val DATE_PICKER = 0
        private const val ACTION_CANCEL = 1
    }
}
