/*
 * Handles the save-location action of a location-tracking screen. When the user saves, it reads
 * three event strings from resources and shows a "got it" dialog that is given a
 * SaveLocationAction built from them. On creation it reports use of the "tracking" shortcut. The
 * pro purchase state is read from the billing manager's purchase manager.
 */
package app.ephemeris3

import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Bundle
import billing.BillingManagerImpl
import com.drarozo.android.fw.tracking.LocationTrackingFragment
import com.drarozo.fotoapp.R
import purchase.ProductCatalog
import app.help3.GotItDialogs
import com.drarozo.android.fw.tracking.help.TrackingHelpLinks

class SaveLocationFragment : LocationTrackingFragment() {

    fun prepareTrackingStart() {

    }

    override fun onSaveLocation() {
        val cat = getString(R.string.event_cat_tracking)
        val action = getString(R.string.event_action_saveLocation)
        val label = getString(R.string.event_label_tracking)

        // The save itself is handed to the dialog call as a SaveLocationAction that holds this
        // fragment and the three event strings.
        GotItDialogs.showGotIt(requireContext(),
            13,
            R.string.msg_gotit_tracking_save_location_title,
            R.string.msg_gotit_tracking_save_location_desc,
            R.drawable.icon_currentLocationButton,
            TrackingHelpLinks.SAVE_LOCATION,
            SaveLocationAction(this,cat,action,label))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val ctx = context

        // ShortcutManager exists only from API 25 (N_MR1); context may be null here, so both
        // lookups are null-safe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ctx?.getSystemService(ShortcutManager::class.java)?.reportShortcutUsed("tracking")
        }
    }

    override val isTrackingProPurchased: Boolean
        get() = BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.trackingPro)

    override val trackingPurchaseInfoTextId: Int
        get() = R.string.infoText_tracking


    companion object {
        const val DEFAULT_CODE = 0
    }


}
