/*
 * Extends P2pListener with pairing events for accepted, disconnected, found, lost and timed-out
 * endpoints, each keyed by endpoint id.
 */
package app.nearby;

import app.p2p.P2pListener;

public interface LightSensorCommsCallback extends P2pListener {
    void onEndpointAccepted(String str);

    void onEndpointDisconnected(String str);

    void onEndpointFound2(String str);

    void onEndpointLost2(String str);

    void onEndpointTimedOut(String str);
}
