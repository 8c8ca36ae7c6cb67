/*
 * Dispatches a single click handler on mode to one of three actions. Each mode reads the four
 * untyped constructor arguments differently. Mode 0 toggles a nearby peer's connection: a
 * connected peer is passed to the parent host for disconnect, any other peer is connected through
 * the fragment, and the row's button icon is swapped. Mode 1 and every other mode show a "got it"
 * dialog with a help link and an ActionCallback built from the arguments. A caller passing objects
 * that don't match the casts for its mode makes onClick throw ClassCastException.
 */
package app.nearby.ui

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import app.callbacks.ActionCallback
import app.help3.GotItDialogs
import app.help3.HelpLinks
import app.startup.StartupCardItem
import com.drarozo.fotoapp.R
import zenrazo.ZenrazoFeature
import logging.Logger2

/**
 * The four Any fields have no fixed meaning; what each holds depends on mode, and onClick casts
 * them accordingly.
 */
class ActionClickListener (
    val target: Any,
    val data: Any,
    val extra: Any,
    val holder: Any,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // defined in #NearbyDevicesAdapter
                val fragment = target as DiscoveredDevicesFragment
                val endpointId =  data as String
                val adapter =  extra as NearbyDevicesAdapter
                val viewHolder = holder as LuxViewHolder
                // Connection state is read once here and reused for both the toggle decision and
                // the icon choice below.
                val connected: Boolean = DiscoveredDevicesFragment.isPeerConnected(fragment, endpointId)
                if (connected) {
                    val p = fragment.parentFragment

                    // Without a DiscoveredDevicesHost parent, a connected peer is not disconnected;
                    // only a warning is logged.
                    if (p is DiscoveredDevicesHost)
                        (p as DiscoveredDevicesHost).requestConnectionDisconnect(endpointId, adapter)
                    else {
                        if (Logger2.level()>0) Logger2.warn("Parent fragment needs to implement listener")
                    }
                }
                else DiscoveredDevicesFragment.connectToPeer(fragment, endpointId)

                // the icon is chosen from the state before this click
                val button: View = viewHolder.connectButton!!
                // Example: if connected was false, connectToPeer runs and the disconnect icon is
                // shown. If connected was true but no host parent exists, nothing is disconnected,
                // yet the button still switches to the connect icon.
                button.setBackgroundResource(if (!connected) R.drawable.icon_disconnectButton else R.drawable.icon_connectButton)
            }

            // In mode 1, extra and holder are passed untyped straight into ActionCallback beside
            // the item, and context only serves to show the dialog.
            1 -> {
                val context = target as Context
                val item = data as StartupCardItem
                val viewHolder = extra
                val favouritesOwner =  holder
                GotItDialogs.show(context, 3, R.string.msg_gotit_navdrawerfavourite_title, R.string.msg_gotit_navdrawerfavourite_descr, R.drawable.ic_check_black_24dp, HelpLinks.startScreenFavouritesLink, ActionCallback(item, viewHolder, favouritesOwner, 9))
            }

            else -> {
                // Every mode other than 0 and 1 ends up here, so an unexpected mode value is
                // handled as this case and succeeds only if its casts match.
                val view = target as View
                val feature = data as ZenrazoFeature
                val fragment = extra as Fragment
                val cb = holder
                GotItDialogs.show(
                    view.context, 4, R.string.msg_gotit_lightsensor_title,
                    R.string.msg_gotit_lightsensor_desc, R.drawable.icon_myCamerasButtonToolbar,
                    HelpLinks.zenrazoLink, ActionCallback(feature, fragment, cb, 10)
                )
            }
        }
    }
}
