/*
 * Callback interface for peer-to-peer events: advertising, discovery, connection requests,
 * endpoints, errors, messages and payloads. NearbyCommunicationClient calls
 * onAdvertisingChanged(true) when it resumes with a direct service.
 */
package app.p2p;

import app.lightsensor.msg.LightsensorMessage;
import app.nearby.service.AuthorisationInfo;

public interface P2pListener {

    void onAdvertisingChanged(boolean z);

    void onConnectionRequested(String str);

    void onDiscoveryChanged(boolean z);

    void onDisconnected();

    void onEndpointFound(String str);

    void onEndpointLost(String str);

    void onError(String str);

    void onMessage(LightsensorMessage lightsensorMessage, String str);

    void onPayloadReceived(String str, AuthorisationInfo authorisationInfo);

    void onStateChanged(boolean z);
}
