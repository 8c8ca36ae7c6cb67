package dynload

import android.app.Activity
import android.view.View
import com.drarozo.fotoapp.R

/**
 * Prepares the dynamic-feature download views of an activity's ad layout.
 */
object DynamicLayout {
    /**
     * Shows or hides the download status views (msg_dyn_load_status, dyn_load_progress); they are
     * shown again when a download reports its status.
     */
    @JvmStatic
    fun format(activity: Activity, visible: Boolean) {
        val state = if (visible) View.VISIBLE else View.GONE
        activity.findViewById<View>(R.id.msg_dyn_load_status)?.visibility = state
        activity.findViewById<View>(R.id.dyn_load_progress)?.visibility = state
    }
}
