/*
 * Handles the reply to one pairing request sent by PendingEndpoint.requestConnection. A
 * RequestResponseControlMessage with status 1 adds the sender to the paired set and reports the
 * sender accepted. Any other status or message type is ignored, and no callback fires.
 */
package app.nearby;

import java.util.HashSet;

import app.lightsensor.msg.CorrelatedMessage;
import app.lightsensor.msg.RequestResponseControlMessage;

public final class PairingHandler {
    public final LightSensorComms service;
    public final String endpointId;

    public PairingHandler(LightSensorComms lightSensorComms, String str) {
        this.service = lightSensorComms;
        this.endpointId = str;
    }

    public final void onIncomingMessage(String str, CorrelatedMessage correlatedMessage, String str2) {
        if (correlatedMessage instanceof RequestResponseControlMessage) {
            int i = ((RequestResponseControlMessage) correlatedMessage).status;
            // For example, status 1 from endpoint A pairs A, while status 0 leaves the paired set
            // unchanged and reports nothing.
            if (i == 1) {
                HashSet paired = LightSensorComms.pairedEndpoints;
                synchronized (paired) {
                    paired.add(str2);
                }
                LightSensorCommsCallback lightSensorCommsCallback = this.service.callback2;
                lightSensorCommsCallback.onEndpointAccepted(str2);
            }
        }
    }
}
