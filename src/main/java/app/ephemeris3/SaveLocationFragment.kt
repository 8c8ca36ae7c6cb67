package app.ephemeris3

import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import billing.BillingManagerImpl
import com.drarozo.android.fw.tracking.LocationTrackingFragment
import com.drarozo.fotoapp.R
import purchase.ProductCatalog
import app.help3.GotItDialogs
import listeners.TrackingFragmentListener

class SaveLocationFragment : LocationTrackingFragment() {

    override fun prepareTrackingStart() {

    }

    override fun onTrackingChanged() {
        val cat = getString(R.string.event_cat_tracking)
        val action = getString(R.string.event_action_saveLocation)
        val label = getString(R.string.event_label_tracking)

        // The tracking event category, action and label strings are handed to SaveLocationAction.
        GotItDialogs.show(requireContext(),
            flags = 13,
            title = R.string.msg_gotit_tracking_save_location_title,
            message = R.string.msg_gotit_tracking_save_location_desc,
            imageResId = R.drawable.icon_currentLocationButton,
            listener = TrackingFragmentListener.SAVE_LOCATION,
            action = SaveLocationAction(this,cat,action,label))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = context

        // ShortcutManager exists only from API 25 (N_MR1). The id "tracking" must match the
        // declared shortcut id. A null context skips the report.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ctx?.getSystemService(ShortcutManager::class.java)?.reportShortcutUsed("tracking")
        }
    }

    /**
     * Pro access depends only on the trackingPro purchase.
     */
    override fun hasProAccess(): Boolean
        = BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.trackingPro)


    companion object {
        const val DEFAULT_CODE = 0
    }


}
