// Stand-in for Google Nearby Connections (play-services-nearby, not served here): a plain
// in-process version. Every ConnectionsClient is one endpoint; advertisers, discoverers and
// connections meet in one registry (Air), so two endpoints of one run find each other, connect
// and pass payloads. Callbacks arrive on the main looper, as with the real service.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConnectionsClient {
    /** This endpoint's id as the other endpoints see it. */
    public final String endpointId;

    String advertisedName;
    String advertisedServiceId;
    ConnectionLifecycleCallback advertisingCallback;
    String discoveredServiceId;
    EndpointDiscoveryCallback discoveryCallback;

    /** Connections by peer id: pending until both sides accept. */
    private final Map<String, Link> links = new HashMap<>();

    private static final class Link {
        final ConnectionLifecycleCallback lifecycle;
        PayloadCallback payloadCallback;
        boolean accepted;
        boolean connected;

        Link(ConnectionLifecycleCallback lifecycle) {
            this.lifecycle = lifecycle;
        }
    }

    ConnectionsClient(String endpointId) {
        this.endpointId = endpointId;
    }

    private static Task<Void> done() {
        return Tasks.forResult(null);
    }

    private static Task<Void> failed(int statusCode) {
        return Tasks.forException(new ApiException(new Status(statusCode)));
    }

    public Task<Void> startAdvertising(String name, String serviceId, ConnectionLifecycleCallback callback, AdvertisingOptions options) {
        synchronized (Air.class) {
            if (advertisingCallback != null) {
                return failed(ConnectionsStatusCodes.STATUS_ALREADY_ADVERTISING);
            }
            advertisedName = name;
            advertisedServiceId = serviceId;
            advertisingCallback = callback;
            for (ConnectionsClient other : Air.clients()) {
                if (other != this && other.discoveryCallback != null && serviceId.equals(other.discoveredServiceId)) {
                    EndpointDiscoveryCallback found = other.discoveryCallback;
                    DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(serviceId, name);
                    Air.post(() -> found.onEndpointFound(endpointId, info));
                }
            }
        }
        return done();
    }

    public void stopAdvertising() {
        synchronized (Air.class) {
            if (advertisingCallback == null) {
                return;
            }
            String serviceId = advertisedServiceId;
            advertisingCallback = null;
            advertisedServiceId = null;
            for (ConnectionsClient other : Air.clients()) {
                if (other != this && other.discoveryCallback != null && serviceId.equals(other.discoveredServiceId)) {
                    EndpointDiscoveryCallback lost = other.discoveryCallback;
                    Air.post(() -> lost.onEndpointLost(endpointId));
                }
            }
        }
    }

    public Task<Void> startDiscovery(String serviceId, EndpointDiscoveryCallback callback, DiscoveryOptions options) {
        synchronized (Air.class) {
            if (discoveryCallback != null) {
                return failed(ConnectionsStatusCodes.STATUS_ALREADY_DISCOVERING);
            }
            discoveredServiceId = serviceId;
            discoveryCallback = callback;
            for (ConnectionsClient other : Air.clients()) {
                if (other != this && other.advertisingCallback != null && serviceId.equals(other.advertisedServiceId)) {
                    String id = other.endpointId;
                    DiscoveredEndpointInfo info = new DiscoveredEndpointInfo(serviceId, other.advertisedName);
                    Air.post(() -> callback.onEndpointFound(id, info));
                }
            }
        }
        return done();
    }

    public void stopDiscovery() {
        synchronized (Air.class) {
            discoveryCallback = null;
            discoveredServiceId = null;
        }
    }

    /**
     * Asks an advertising endpoint for a connection. Both sides get onConnectionInitiated with the
     * same token, and each must accept or reject.
     */
    public Task<Void> requestConnection(String name, String toEndpointId, ConnectionLifecycleCallback callback) {
        synchronized (Air.class) {
            ConnectionsClient peer = Air.find(toEndpointId);
            if (peer == null || peer.advertisingCallback == null) {
                return failed(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
            }
            if (links.containsKey(toEndpointId)) {
                return failed(ConnectionsStatusCodes.STATUS_ALREADY_CONNECTED_TO_ENDPOINT);
            }
            String token = String.format("%04d", Math.abs((endpointId + toEndpointId).hashCode()) % 10000);
            links.put(toEndpointId, new Link(callback));
            ConnectionLifecycleCallback peerCallback = peer.advertisingCallback;
            peer.links.put(endpointId, new Link(peerCallback));
            ConnectionInfo outgoing = new ConnectionInfo(peer.advertisedName, token, false);
            ConnectionInfo incoming = new ConnectionInfo(name, token, true);
            Air.post(() -> callback.onConnectionInitiated(toEndpointId, outgoing));
            Air.post(() -> peerCallback.onConnectionInitiated(endpointId, incoming));
        }
        return done();
    }

    public Task<Void> acceptConnection(String peerId, PayloadCallback payloadCallback) {
        synchronized (Air.class) {
            Link link = links.get(peerId);
            ConnectionsClient peer = Air.find(peerId);
            if (link == null || peer == null) {
                return failed(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
            }
            link.payloadCallback = payloadCallback;
            link.accepted = true;
            Link back = peer.links.get(endpointId);
            if (back != null && back.accepted) {
                link.connected = true;
                back.connected = true;
                Status ok = new Status(ConnectionsStatusCodes.STATUS_OK);
                ConnectionLifecycleCallback mine = link.lifecycle;
                ConnectionLifecycleCallback theirs = back.lifecycle;
                Air.post(() -> mine.onConnectionResult(peerId, new ConnectionResolution(ok)));
                Air.post(() -> theirs.onConnectionResult(endpointId, new ConnectionResolution(ok)));
            }
        }
        return done();
    }

    public Task<Void> rejectConnection(String peerId) {
        synchronized (Air.class) {
            Link link = links.remove(peerId);
            ConnectionsClient peer = Air.find(peerId);
            Link back = peer == null ? null : peer.links.remove(endpointId);
            if (link == null) {
                return failed(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN);
            }
            Status rejected = new Status(ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED);
            Air.post(() -> link.lifecycle.onConnectionResult(peerId, new ConnectionResolution(rejected)));
            if (back != null) {
                Air.post(() -> back.lifecycle.onConnectionResult(endpointId, new ConnectionResolution(rejected)));
            }
        }
        return done();
    }

    public Task<Void> sendPayload(String toEndpointId, Payload payload) {
        return sendPayload(Collections.singletonList(toEndpointId), payload);
    }

    /**
     * Hands the bytes to every connected endpoint named; both sides see the transfer succeed. The
     * task fails when one of the endpoints named is not connected (the others still get the bytes).
     */
    public Task<Void> sendPayload(List<String> toEndpointIds, Payload payload) {
        boolean allConnected = true;
        synchronized (Air.class) {
            long size = payload.asBytes().length;
            for (String peerId : toEndpointIds) {
                Link link = links.get(peerId);
                ConnectionsClient peer = Air.find(peerId);
                Link back = peer == null ? null : peer.links.get(endpointId);
                if (link == null || !link.connected || back == null || back.payloadCallback == null) {
                    allConnected = false;
                    continue;
                }
                PayloadCallback receiver = back.payloadCallback;
                Payload received = payload.copy();
                Air.post(() -> {
                    receiver.onPayloadReceived(endpointId, received);
                    receiver.onPayloadTransferUpdate(endpointId, new PayloadTransferUpdate(payload.getId(), PayloadTransferUpdate.SUCCESS, size));
                });
                if (link.payloadCallback != null) {
                    PayloadCallback sender = link.payloadCallback;
                    Air.post(() -> sender.onPayloadTransferUpdate(peerId, new PayloadTransferUpdate(payload.getId(), PayloadTransferUpdate.SUCCESS, size)));
                }
            }
        }
        return allConnected ? done() : failed(ConnectionsStatusCodes.STATUS_NOT_CONNECTED_TO_ENDPOINT);
    }

    public void disconnectFromEndpoint(String peerId) {
        synchronized (Air.class) {
            links.remove(peerId);
            ConnectionsClient peer = Air.find(peerId);
            Link back = peer == null ? null : peer.links.remove(endpointId);
            if (back != null) {
                Air.post(() -> back.lifecycle.onDisconnected(endpointId));
            }
        }
    }

    public void stopAllEndpoints() {
        stopAdvertising();
        stopDiscovery();
        for (String peerId : new java.util.ArrayList<>(links.keySet())) {
            disconnectFromEndpoint(peerId);
        }
    }
}
