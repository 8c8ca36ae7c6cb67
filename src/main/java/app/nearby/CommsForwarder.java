/*
 * Routes peer-to-peer events from the communication client to the LightSensorComms callback,
 * updating the shared static endpoint state along the way. Most events pass straight through. A
 * state change first disconnects every connected endpoint and stops sensing. A correlated message
 * is first completed in the callback registry and then offered to three message handlers. An error
 * re-sends any pending connection request before it is reported.
 */
package app.nearby;

import java.util.HashMap;
import java.util.Iterator;

import app.callbacks2.CallbackRegistry;
import app.lightsensor.msg.CorrelatedMessage;
import app.lightsensor.msg.LightsensorMessage;
import app.nearby.service.AuthorisationInfo;
import app.p2p.P2pListener;

public final class CommsForwarder implements P2pListener {
    public final LightSensorComms service;

    public CommsForwarder(LightSensorComms lightSensorComms) {
        this.service = lightSensorComms;
    }

    @Override // app.p2p.P2pListener
    public final void onEndpointFound(String str) {
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onEndpointFound(str);
    }

    @Override // app.p2p.P2pListener
    public final void onEndpointLost(String str) {
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onEndpointLost(str);
    }

    @Override // app.p2p.P2pListener
    public final void onConnectionRequested(String str) {
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onError(str);
    }

    @Override // app.p2p.P2pListener
    public final void onAdvertisingChanged(boolean z) {
        LightSensorComms lightSensorComms = this.service;
        // prepareSensing runs before the callback hears of the change; it does nothing in
        // LightSensorComms itself.
        lightSensorComms.prepareSensing();
        LightSensorCommsCallback lightSensorCommsCallback = lightSensorComms.callback2;
        lightSensorCommsCallback.onAdvertisingChanged(z);
    }

    @Override // app.p2p.P2pListener
    public final void onDiscoveryChanged(boolean z) {
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onDiscoveryChanged(z);
    }

    @Override // app.p2p.P2pListener
    public final void onStateChanged(boolean z) {
        LightSensorComms lightSensorComms = this.service;
        // iterates over a copy, since disconnect() removes from the shared set
        Iterator iterator = lightSensorComms.getConnectedEndpoints().iterator();
        while (iterator.hasNext()) {
            String endpointId = (String) iterator.next();
            lightSensorComms.disconnect(endpointId);
        }
        // stopSensing runs only after a stop-publishing message has been sent to every endpoint
        // that was connected.
        lightSensorComms.stopSensing();
        LightSensorCommsCallback lightSensorCommsCallback = lightSensorComms.callback2;
        lightSensorCommsCallback.onStateChanged(z);
    }

    @Override // app.p2p.P2pListener
    public final void onPayloadReceived(String str, AuthorisationInfo authorisationInfo) {
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onPayloadReceived(str, authorisationInfo);
    }

    @Override // app.p2p.P2pListener
    public final void onMessage(LightsensorMessage lightsensorMessage, String str) {
        if (lightsensorMessage instanceof CorrelatedMessage) {
            CallbackRegistry callbackRegistry = LightSensorComms.connectionManager;
            // The registry is completed under its own lock, the same lock PendingEndpoint holds
            // while registering handlers, so completing a reply and registering a handler never
            // interleave.
            synchronized (callbackRegistry) {
                callbackRegistry.complete((CorrelatedMessage) lightsensorMessage, str);
            }
            LightSensorComms lightSensorComms = this.service;
            CorrelatedMessage correlatedMessage = (CorrelatedMessage) lightsensorMessage;
            // Each of the three handlers checks the message type itself. For example, a
            // RequestControlMessage marks the sender connected and replies, while a
            // DisconnectControlMessage drops the sender from the connected set.
            LightSensorComms.handleFound(lightSensorComms, correlatedMessage, str);
            LightSensorComms.notifyLost(this.service, correlatedMessage, str);
            LightSensorComms.notifyDisconnected(this.service, correlatedMessage, str);
        }
        // The callback sees every message, correlated or not, after the shared state has been
        // updated.
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onMessage(lightsensorMessage, str);
    }

    @Override // app.p2p.P2pListener
    public final void onDisconnected() {
        LightSensorComms lightSensorComms = this.service;
        LightSensorCommsCallback lightSensorCommsCallback = lightSensorComms.callback2;
        lightSensorCommsCallback.onDisconnected();
        // releaseSensing runs after listeners have heard of the disconnect.
        lightSensorComms.releaseSensing();
    }

    @Override // app.p2p.P2pListener
    public final void onError(String str) {
        HashMap pending = LightSensorComms.pendingEndpoints;
        Object obj;
        // The entry is looked up and removed under one lock, so a second error for the same
        // endpoint finds nothing and sends no second request.
        synchronized (pending) {
            obj = pending.get(str);
            pending.remove(str);
        }
        // The connection request is sent after the lock is released, so sending never holds the
        // pending map.
        if (obj != null) {
            ((PendingEndpoint) obj).requestConnection(str);
        }
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onError(str);
    }
}
