package app.nearby.ui

/**
 * The parent of a DiscoveredDevicesFragment: its rows read the controller, the graph colour and
 * the last reading of each endpoint from it, and ask it to disconnect a peer.
 */
interface DiscoveredDevicesHost {
    val nearbyController: NearbyCommsPlugin?

    fun getColorByEndpointId(endpointId: String): Int

    fun getLastLightValueByEndpoint(endpointId: String): Float?

    fun requestConnectionDisconnect(endpointId: String, adapter: NearbyDevicesAdapter)
}
