/*
 * An endpoint waiting to pair, with a deadline that EndpointSweeper compares against
 * System.currentTimeMillis. requestConnection registers a PairingHandler under a fresh correlation
 * id and sends a RequestControlMessage carrying the device nickname. timeOut removes the entry
 * from the shared pending map and reports the timeout.
 */
package app.nearby;

import java.util.HashMap;

import app.callbacks2.CallbackRegistry;
import app.lightsensor.msg.RequestControlMessage;
import app.p2p2.P2pSettingsKt;

public final class PendingEndpoint {
    public final long deadline;
    public final String endpointId;
    public final LightSensorComms service;

    public PendingEndpoint(long j, LightSensorComms lightSensorComms, String str) {
        this.deadline = j;
        this.service = lightSensorComms;
        this.endpointId = str;
    }

    public final void requestConnection(String str) {
        LightSensorComms lightSensorComms = this.service;
        CallbackRegistry callbackRegistry = LightSensorComms.connectionManager;
        String nextCorrelationId = callbackRegistry.nextCorrelationId();
        String nickname = P2pSettingsKt.getDeviceNickname(lightSensorComms.context);
        RequestControlMessage requestControlMessage = new RequestControlMessage(1, nextCorrelationId, nickname);
        // The handler is registered before the message is sent, so even a fast reply finds it in
        // the registry.
        synchronized (callbackRegistry) {
            callbackRegistry.register(nextCorrelationId, new PairingHandler(lightSensorComms, str), lightSensorComms.timeoutMillis);
        }
        lightSensorComms.send(requestControlMessage, str);
    }

    public final void timeOut() {
        HashMap st = LightSensorComms.pendingEndpoints;
        String endpointId = this.endpointId;
        synchronized (st) {
            st.remove(endpointId);
        }
        // The timeout is reported whether or not the entry was still in the map.
        LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
        lightSensorCommsCallback.onEndpointTimedOut(this.endpointId);
    }
}
