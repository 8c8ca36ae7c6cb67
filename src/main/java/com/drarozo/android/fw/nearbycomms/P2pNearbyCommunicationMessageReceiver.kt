/*
 * Turns broadcasts from the nearby service into calls on the callback of the client it was built
 * with. The integer extra "cmd" picks the callback, "data" carries its main value and "data2" a
 * second value where a callback takes two. A broadcast is dropped without any call if it has no
 * extras, an unknown or missing command, or a missing string or parcelable value.
 */
package com.drarozo.android.fw.nearbycomms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.p2p.NearbyCommunicationClient
import app.lightsensor.msg.LightsensorMessage
import app.nearby.service.AuthorisationInfo

class P2pNearbyCommunicationMessageReceiver(val communication: NearbyCommunicationClient) : BroadcastReceiver() {

    // dispatches the commands broadcast by the nearby service to the communication callback
    override fun onReceive(context: Context, intent: Intent) {
        val client = communication
        val extra = intent.extras
        if (extra != null) {
            // A missing cmd reads as 0, which matches no branch, so the broadcast is ignored.
            val cmd = extra.getInt("cmd", 0)
            if (cmd == 2) {
                client.cb.onDisconnected()
            } else if (cmd == 3) {
                // A missing boolean reads as false, so the callback still fires, with false.
                val data = extra.getBoolean("data")
                client.cb.onStateChanged(data)
            } else if (cmd == 4) {
                val data = extra.getString("data")
                data?.let(client.cb::onEndpointLost)
            } else if (cmd == 5) {
                val data = extra.getString("data")
                data?.let(client.cb::onEndpointFound)
            } else if (cmd == 10) {
                val data = extra.getString("data")
                // The payload is delivered only when both the endpoint string and the
                // authorisation parcel are present.
                val authorisationInfo = extra.getParcelable<AuthorisationInfo>("data2")
                if (data != null && authorisationInfo != null) {
                    client.cb.onPayloadReceived(data, authorisationInfo)
                }
            } else if (cmd == 6) {
                val data = extra.getString("data")
                if (data != null) {
                    client.cb.onError(data)
                }
            } else if (cmd == 7) {
                val data = extra.getString("data")
                if (data != null) {
                    client.cb.onConnectionRequested(data)
                }
            } else if (cmd == 8) {
                val msg = extra.getParcelable<LightsensorMessage>("data")
                val endpoint = extra.getString("data2")
                if (msg != null && endpoint != null) {
                    client.cb.onMessage(msg, endpoint)
                }
            } else if (cmd == 9) {
                val data = extra.getBoolean("data")
                client.cb.onDiscoveryChanged(data)
            }
        }
    }
}
