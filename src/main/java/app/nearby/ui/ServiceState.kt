package app.nearby.ui

/**
 * Status codes of the nearby service's advertising and discovery (NearbyService.advertisingStatus
 * and discoveryStatus, NearbyCommunicationClient.getServiceState): 0 counts as UNAVAILABLE.
 */
object ServiceState {
    const val READY = 1
    const val STARTING = 2
    const val ACTIVE = 3
    const val STOPPING = 4
    const val UNAVAILABLE = 5
}
