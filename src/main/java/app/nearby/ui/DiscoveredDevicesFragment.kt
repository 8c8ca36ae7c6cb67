/*
 * Shows discovered Nearby devices in a recycler list whose empty view is displayed when no device
 * is present. The companion helpers reach the parent fragment through DiscoveredDevicesHost to get
 * its Nearby controller. One checks whether an endpoint is in the shared paired set, and the other
 * sends a connection request and records a pending entry with an absolute expiry time. Both shared
 * collections in LightSensorComms are accessed only inside a synchronized block on that
 * collection.
 */
package app.nearby.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.nearby.Nearby
import com.drarozo.android.fw.nearbycomms.service.NearbyService
import com.drarozo.android.fw.ui.EmptyRecyclerView
import com.drarozo.fotoapp.R
import app.nearby.LightSensorComms
import app.nearby.PendingEndpoint
import logging.Logger2 as L
import app.p2p2.P2pSettingsKt
import java.util.HashSet

/**
 * Owns only the list views and its adapter; all connection state lives in the parent's controller
 * and in LightSensorComms.
 */
class DiscoveredDevicesFragment : Fragment() {
    /**
     * Adapter that powers the device list
     */
    @JvmField var adapter: NearbyDevicesAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    private var recyclerView: EmptyRecyclerView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.list_discovered_devices, container, false)
        view.tag = "WiFiDirectDiscListFrag"
        // The layout must contain an EmptyRecyclerView with this id, or the cast throws.
        recyclerView = view.findViewById<View>(R.id.recycler_view) as EmptyRecyclerView
        layoutManager = LinearLayoutManager(activity)

        // The empty view is shown instead of the list while the adapter has no items.
        recyclerView!!.setEmptyView(view.findViewById(R.id.empty))
        var scrollPosition = 0
        // If a layout manager has already been set, get current scroll position.
        if (recyclerView!!.layoutManager != null) {
            // Set only when the inflated layout already supplied a layout manager; otherwise the
            // list starts at position 0.
            scrollPosition = (recyclerView!!.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        }
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.scrollToPosition(scrollPosition)


        val activity = requireActivity()
        // Starts with an empty list; devices are added to the adapter later.
        adapter =
            NearbyDevicesAdapter(this, activity, arrayListOf<String>())
        recyclerView!!.adapter = adapter


        return view
    }

    companion object {

        /**
         * True only when the parent implements DiscoveredDevicesHost, has a controller, and
         * endpointId is in LightSensorComms.pairedEndpoints.
         */
        fun isPeerConnected(
            fragment: DiscoveredDevicesFragment,
            endpointId: String
        ): Boolean {
            val parentFragment = fragment.parentFragment
            if (parentFragment is DiscoveredDevicesHost) {
                val listener = parentFragment as DiscoveredDevicesHost
                val nearbyController = listener.nearbyController
                if (nearbyController != null) {
                    var connectedUUIDs: HashSet<String>
                    synchronized(LightSensorComms.pairedEndpoints) {
                        // copy the set while holding its lock
                        connectedUUIDs =
                            HashSet<String>(LightSensorComms.pairedEndpoints as Collection<String>)
                    }
                    // The lookup uses the copy, so changes to the paired set after the lock is
                    // released do not affect this result.
                    return connectedUUIDs.contains(endpointId)
                } else {
                    return false
                }
            }
            if (L.level() > 0) {
                L.warn("Parent fragment needs to implement listener", null)
            }
            return false
        }


        /**
         * Sends a Nearby connection request to the given endpoint through the controller's service
         * and records it as pending so it can expire; nothing happens unless the parent implements
         * DiscoveredDevicesHost and has a controller.
         */
        fun connectToPeer(fragment: DiscoveredDevicesFragment, clickedBDAddress: String) {
            val parentFragment = fragment.parentFragment
            if (parentFragment is DiscoveredDevicesHost) {
                val listener = parentFragment as DiscoveredDevicesHost
                if (L.level() > 0) {
                    L.debug("requestLightsensorData: try to connect to $clickedBDAddress", null)
                }
                val nearbyController = listener.nearbyController
                if (nearbyController != null) {
                    // When the service is missing no request is sent, but the pending entry below
                    // is still recorded.
                    val service = nearbyController.getService() as NearbyService?
                    if (service != null) {
                        val connectionsClient = Nearby.getConnectionsClient(service)
                        connectionsClient.requestConnection(
                            P2pSettingsKt.getDeviceNickname(service),
                            clickedBDAddress,
                            service.connectionLifecycleCallback
                        )
                            .addOnFailureListener(app.nearby.service.FailureHandler(service, 0))
                    }
                    // track the pending request so that it can time out
                    val timeoutExpires = System.currentTimeMillis() + nearbyController.timeoutMillis
                    // The deadline is an absolute wall-clock time in ms. With timeoutMillis
                    // 50000, a request made at t=1000 expires at t=51000.
                    val endpointStatus = PendingEndpoint(timeoutExpires, nearbyController, clickedBDAddress)
                    // The pending entry requests a connection itself only when the controller
                    // already knows this endpoint.
                    if (nearbyController.hasEndpoint(clickedBDAddress)) {
                        endpointStatus.requestConnection(clickedBDAddress)
                    }
                    synchronized(LightSensorComms.pendingEndpoints) {
                        // Keyed by endpoint, so a repeated request for the same endpoint replaces
                        // the earlier entry and its deadline.
                        LightSensorComms.pendingEndpoints[clickedBDAddress] = endpointStatus
                    }
                }
            } else {
                if (L.level() > 0) {
                    L.error("Parent fragment needs to implement listener", null)
                }
            }
        }
    }
}
