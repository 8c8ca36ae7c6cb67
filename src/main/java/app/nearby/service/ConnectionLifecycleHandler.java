/*
 * Reacts to Nearby Connections lifecycle events for the service. An incoming connection is either
 * accepted at once or handed to the user as an authorisation notification, depending on the
 * service's acknowledgement mode. Connection results and disconnects keep the service's set of
 * connected endpoints current: an endpoint is added on success and removed on error, rejection or
 * disconnect.
 */
package app.nearby.service;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import logging.Logger2;
import util.ArrayUtils;

public final class ConnectionLifecycleHandler extends ConnectionLifecycleCallback {
    public final NearbyService service;

    public ConnectionLifecycleHandler(NearbyService nearbyService) {
        this.service = nearbyService;
    }

    @Override
    public final void onConnectionInitiated(String endpointId, ConnectionInfo connectionInfo) {
        int mode;
        NearbyService nearbyService = this.service;
        int connectionMode = nearbyService.getAckMode();
        // A mode of 0 bypasses the table and yields -1; otherwise the mode's ordinal indexes
        // modeMap, whose first two slots hold 1 and 2.
        mode = connectionMode != 0 ? ConnectionModeMap.modeMap[ArrayUtils.ordinal(connectionMode)] : -1;
        // Only mapped value 1 accepts without asking; 2, -1 and anything else all show the
        // authorisation notification and leave acceptance to it.
        if (mode != 1) {
            if (mode != 2) {
                nearbyService.showConnectionAuthorisationNotification(endpointId, connectionInfo);
                return;
            } else {
                nearbyService.showConnectionAuthorisationNotification(endpointId, connectionInfo);
                return;
            }
        }
        // Incoming payloads go to the service's payloadCallback; if accepting fails,
        // FailureHandler kind 0 logs it and shows the message as a toast.
        Nearby.getConnectionsClient(nearbyService).acceptConnection(endpointId, nearbyService.payloadCallback).addOnFailureListener(new FailureHandler(nearbyService, 0));
    }

    @Override
    public final void onConnectionResult(String endpointId, ConnectionResolution result) {
        Status status = result.getStatus();
        int statusCode = status.getStatusCode();
        // Status 0 adds the endpoint as connected; 13 and 8004, logged as ERROR and REJECTED,
        // remove it; any other code changes nothing.
        if (statusCode != 0) {
            if (statusCode != 13) {
                if (statusCode == 8004) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("onConnectionResult: REJECTED, status=" + status, null);
                    }
                    NearbyService nearbyService = this.service;
                    NearbyService.Companion companion = NearbyService.Companion;
                    nearbyService.removeConnectedEndpoint(endpointId);
                    return;
                }
                return;
            } else {
                if (Logger2.level() > 0) {
                    Logger2.debug("onConnectionResult: ERROR, status=" + status, null);
                }
                NearbyService nearbyService2 = this.service;
                NearbyService.Companion companion2 = NearbyService.Companion;
                nearbyService2.removeConnectedEndpoint(endpointId);
                return;
            }
        }
        if (Logger2.level() > 0) {
            Logger2.debug("onConnectionResult: OK", null);
        }
        NearbyService nearbyService3 = this.service;
        NearbyService.Companion companion3 = NearbyService.Companion;
        nearbyService3.addConnectedEndpoint(endpointId);
    }

    @Override
    public final void onDisconnected(String endpointId) {
        if (Logger2.level() > 0) {
            Logger2.debug("onDisconnected: endpointId=".concat(endpointId), null);
        }
        // Unlike EndpointDiscoveryHandler.onEndpointLost, this does not call removeEndpoint, so
        // the discovered entry stays.
        NearbyService nearbyService = this.service;
        NearbyService.Companion companion = NearbyService.Companion;
        nearbyService.removeConnectedEndpoint(endpointId);
    }
}
