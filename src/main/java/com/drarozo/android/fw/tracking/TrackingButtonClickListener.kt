/*
 * Handles the tracking start/pause button. With location permissions, the press goes to the shared
 * tracking log manager, but starting from the stopped state needs a purchase. Without permissions,
 * the hosting activity is asked to request them. Each path that goes ahead asks for the service
 * status, sends START_PAUSE_BUTTON and then refreshes the fragment's UI, in that order.
 */
package com.drarozo.android.fw.tracking

import android.content.Context
import android.view.View

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService

import unnamed.PurchaseHelper
import unnamed.R
import unnamed.ScreenRegistry
import unnamed.ToastHelper
import unnamed.TrackingLogManager

class TrackingButtonClickListener(
    private val fragment: LocationTrackingFragment,
    private val context: Context,
    private val view: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (FusedLocationTrackingService.hasPermissions(context)) {
            // A purchase is needed only to leave STOPPED, so a session already running or paused
            // can still be controlled without one.
            if (fragment.isTrackingProPurchased()
                || LocationTrackingFragment.trackingLogManager.currentState() !== TrackingLogManager.State.STOPPED
            ) {
                LocationTrackingFragment.requestServiceStatusFor(fragment, context)
                LocationTrackingFragment.trackingLogManager.handleAction(
                    context,
                    TrackingLogManager.Action.START_PAUSE_BUTTON
                )

                LocationTrackingFragment.refreshUiFor(fragment, view)

            } else {
                // Runs the same three steps as above once the purchase goes through; activity!!
                // throws if the fragment is detached.
                PurchaseHelper.runWithPurchase(
                    this.fragment.activity!!,
                    fragment.purchaseFeature(),
                    ScreenRegistry.instance().purchaseScreen()
                ) {
                    LocationTrackingFragment.requestServiceStatusFor(fragment, context)
                    LocationTrackingFragment.trackingLogManager.handleAction(
                        context,
                        TrackingLogManager.Action.START_PAUSE_BUTTON
                    )
                    LocationTrackingFragment.refreshUiFor(fragment, view)
                }
            }

        } else {
            val permissionOperation = fragment.tabSliderActivityOf(fragment.z())
            // If no activity can request permissions, the user only sees a toast.
            if (permissionOperation == null) {
                ToastHelper.showToast(
                    context,
                    R.string.msg_permissions_no_permission_granted
                )
            } else {
                permissionOperation.requestPermissionsOnActionClick(v)
            }
        }
    }

}
