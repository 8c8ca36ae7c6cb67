package nearby

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.nearby.ui.AbstractPublishingFragment
import com.drarozo.fotoapp.preferences.MyNearbyCommsPreferencesActivity

/**
 * The publishing screen's fragment (MyNearbyPublishedActivity): the status, the publishing
 * switches and the devices the readings go to.
 */
class NearbyPublishedFragment : AbstractPublishingFragment() {

    /** The settings button opens the nearby sharing settings. */
    override fun attachToActivity(activity: FragmentActivity) {
        activity.startActivity(Intent(activity, MyNearbyCommsPreferencesActivity::class.java))
    }
}
