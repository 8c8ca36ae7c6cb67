/*
 * Handles clicks on the location tracking screen, choosing its behavior from the integer action
 * fixed at construction. Actions 0 and 1 both look up the MapFragment by its tag in the fragment's
 * parent fragment manager, ask it to show the current track, and move the hosting
 * TrackingTabSliderActivity to tab 2. Action 1 also sends an analytics event and shows a toast.
 * Any other action value sends a purchase event and opens the purchase list. Failures while
 * reaching the map are caught and only logged.
 */
package app.tracking2

import android.view.View
import logging.Logger2
import app.ui.UiUtils
import com.google.android.gms.analytics.HitBuilders
import com.drarozo.android.fw.purchase.PurchaseListActivity
import com.drarozo.android.fw.tracking.ui.TrackingTabSliderActivity
import com.drarozo.android.fw.tracking.ui.map.MapFragment
import com.drarozo.android.fw.tracking.LocationTrackingFragment
import com.drarozo.fotoapp.R

class TrackingClickListener(val fragment: LocationTrackingFragment,
                            val action: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            // switch to the map tab and show the current track
            0 -> {
                val a = fragment.activity as TrackingTabSliderActivity?
                if (a != null) {
                    a.initViews()
                    a.setTabPosition(2, true)
                }
                // A missing or differently typed fragment under MapFragment.TAG makes the cast
                // throw, which lands in the catch below.
                try {
                    (fragment.parentFragmentManager
                        .findFragmentByTag(MapFragment.TAG) as MapFragment).showCurrentTrack()
                } catch (e: Exception) {
                    // The error is logged only when the logger level is above zero; otherwise the
                    // failure is silent.
                    if (Logger2.level() > 0) {
                        Logger2.error("Can't show current track on map", e)
                    }
                }

            }
            // show the current track on the map and confirm it to the user
            1 -> {
                fragment.getTracker().send(HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.event_cat_tracking))
                    .setAction(fragment.getString(R.string.event_action_current))
                    .setLabel(fragment.getString(R.string.event_label_tracking)).build())

                // Here the track is shown before the tab switch, so a failure in showCurrentTrack
                // also skips the tab switch.
                try {
                    (fragment.parentFragmentManager
                        .findFragmentByTag(MapFragment.TAG) as MapFragment).showCurrentTrack()
                    val activity = fragment.activity
                    if (activity is TrackingTabSliderActivity) {
                        activity.initViews()
                            activity.setTabPosition(2, true)
                    }
                } catch (e: Exception) {
                    if (Logger2.level() > 0) {
                        Logger2.error("loggingInfo: Can't show logger info on map", e)
                    }
                }

                // This runs after the try block, so the confirmation toast appears even when
                // showing the track failed.
                UiUtils.showToast(v.context, R.string.msg_map_track_shown)
            }
            // open the purchase list
            else -> {
                fragment.getTracker().send(HitBuilders.EventBuilder().setCategory(fragment.getString(R.string.event_cat_tracking))
                    .setAction(fragment.getString(R.string.event_action_Purchase))
                    .setLabel(fragment.getString(R.string.event_label_MyProductsTrackingPro)).build())
                PurchaseListActivity.startPurchase(fragment.activity, fragment.getAppEnvironment().getSyncStore(),
                    fragment.getAppEnvironment())
            }
        }
    }
}
