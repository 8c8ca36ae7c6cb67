/*
 * Handles clicks on the camera detail screen in one of two modes fixed at construction. In save
 * mode it builds a camera from the inputs inside the stored view, then either adds it to the
 * fragment's camera catalog or replaces the fragment's original camera with it. Each successful
 * save shows a toast and sends an analytics event, and it closes the host activity only when that
 * activity is CameraDetailActivity. Any other mode treats the clicked view as a CheckBox and
 * passes its state to the fragment's fixed lens setup.
 */
package app.camera.detail

import android.view.View
import android.widget.CheckBox
import com.google.android.gms.analytics.HitBuilders
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.camera.CameraDetailActivity
import app.ui.UiUtils

/**
 * Responsible for listening to the save click or the Fixed Lens checkbox on the camera detail page.
 * It also keeps a pointer back to the caller.
 *
 */
internal class CameraDetailSaveListener(private val fragment: CameraDetailFragment,
                                        private val view: View,
                                        private val mode: Int) :
    View.OnClickListener {

    // click listener for the save button and the fixed lens checkbox on the camera detail screen
    override fun onClick(view: View?) {
        // Only 0 (SAVE_DETAILS) selects saving; any other mode value, such as 1, falls to the
        // checkbox branch.
        when (mode) {
            SAVE_DETAILS -> {
                // Reads from the view given at construction, not the clicked one; a null camera
                // ends the click with no toast and no navigation.
                val camera = fragment.buildCameraFromInputs(this.view, true)
                camera?.let {
                    if (fragment.isNew) {
                        // add new
                        val cc = fragment.cameraCatalog
                        val success = cc.addItem(camera)
                        // The catalog is persisted only after addItem returns true; a false result
                        // is shown as a duplicate name and returns before the activity can close,
                        // so the user stays on the page.
                        if (success) cc.persist()
                        if (!success) {
                            UiUtils.showToast(fragment.activity, R.string.msg_camera_duplicate_name)
                            return
                        }
                        UiUtils.showToast(fragment.activity, R.string.msg_details_saved)
                        // log the event
                        fragment.tracker.send(HitBuilders.EventBuilder()
                                .setCategory(fragment.getString(R.string.event_cat_Configuration))
                                .setAction(fragment.getString(R.string.event_action_AddNew))
                                .setLabel(fragment.getString(R.string.event_label_CameraDetails))
                                .build())
                    } else {
                        // update existing
                        val original = fragment.original
                        val cc = fragment.cameraCatalog
                        // With no original camera there is nothing to replace, so the save is
                        // refused.
                        if (original == null) {
                            UiUtils.showToast(fragment.activity, R.string.msg_details_cant_save)
                            return
                        }
                        val success = cc.replaceItem(original, camera)
                        if (!success) {
                            UiUtils.showToast(fragment.activity, R.string.msg_camera_duplicate_name)
                            return
                        }
                        UiUtils.showToast(fragment.activity, R.string.msg_details_saved)
                        // log the event
                        fragment.tracker.send(HitBuilders.EventBuilder()
                                .setCategory(fragment.getString(R.string.event_cat_Configuration))
                                .setAction(fragment.getString(R.string.event_action_Changed))
                                .setLabel(fragment.getString(R.string.event_label_CameraDetails))
                                .build())
                    }
                    val activity = fragment.activity
                    // The class comparison is exact, so a subclass of CameraDetailActivity or any
                    // other host activity stays open.
                    if (activity != null && CameraDetailActivity::class.java == activity::class.java) {
                        // close the activity if being run as a single page
                        activity.finish()
                    }
                }
            }
            else -> {
                // callback for the fixed lens checkbox
                val checked = (view as CheckBox).isChecked
                // Requires fragment.camera to be set here, since the non-null assertion throws
                // otherwise.
                fragment.setupFixedLens(this.view, checked, fragment.camera!!)
            }
        }
    }

    companion object {
        private const val SAVE_DETAILS = 0
    }
}
