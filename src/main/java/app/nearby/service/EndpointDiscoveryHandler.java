/*
 * Tracks endpoints found by Nearby discovery. Each found endpoint's info is stored in the
 * service's shared endpoint map, then announced by broadcast (cmd 4, with the endpoint id under
 * "data") and reflected in the status notification. A lost endpoint is dropped from both the
 * connected set and the endpoint map.
 */
package app.nearby.service;

import android.content.Intent;

import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import collections.SyncedMap;
import logging.Logger2;

public final class EndpointDiscoveryHandler extends EndpointDiscoveryCallback {
    public final NearbyService service;

    public EndpointDiscoveryHandler(NearbyService nearbyService) {
        this.service = nearbyService;
    }

    @Override
    public final void onEndpointFound(String endpointId, DiscoveredEndpointInfo endpointInfo) {
        if (Logger2.level() > 0) {
            Logger2.debug("onEndpointFound: ".concat(endpointId), null);
        }
        NearbyService nearbyService = this.service;
        // Writes under the lock held on the endpoints object; a repeated id replaces its earlier
        // info, so the map keeps one entry per endpoint.
        synchronized (nearbyService.endpoints) {
            SyncedMap endpointMap = nearbyService.endpoints;
            endpointMap.map.put(endpointId, endpointInfo);
        }
        // The broadcast and the notification update run after the lock is released.
        Intent intent = new Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED");
        intent.putExtra("cmd", 4);
        intent.putExtra("data", endpointId);
        nearbyService.sendIntent(intent);
        nearbyService.updateStatusNotification();
    }

    @Override
    public final void onEndpointLost(String endpointId) {
        if (Logger2.level() > 0) {
            Logger2.debug("onEndpointLost: ".concat(endpointId), null);
        }
        NearbyService nearbyService = this.service;
        NearbyService.Companion companion = NearbyService.Companion;
        nearbyService.removeConnectedEndpoint(endpointId);
        this.service.removeEndpoint(endpointId);
    }
}
