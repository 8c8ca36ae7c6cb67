package services;

import app.lightsensor.msg.LightsensorMessage;
import app.nearby.LightSensorCommsCallback;
import app.nearby.service.AuthorisationInfo;
import app.nearby.ui.LightSensorSession;
import logging.Logger2;

/**
 * The comms callback of a light sensor session that the nearby service runs: the session's
 * comms keep the list of subscribed endpoints themselves, so the events are only logged here.
 */
public final class ServiceCommsCallback implements LightSensorCommsCallback {
    public final LightSensorSession session;

    public ServiceCommsCallback(LightSensorSession session) {
        this.session = session;
    }

    private static void log(String event, Object value) {
        if (Logger2.level() > 0) {
            Logger2.debug("service session: " + event + " " + value, null);
        }
    }

    @Override
    public void onEndpointAccepted(String endpointId) {
        log("accepted", endpointId);
    }

    @Override
    public void onEndpointDisconnected(String endpointId) {
        log("disconnected", endpointId);
    }

    @Override
    public void onEndpointFound2(String endpointId) {
        log("subscribed", endpointId);
    }

    @Override
    public void onEndpointLost2(String endpointId) {
        log("unsubscribed", endpointId);
    }

    @Override
    public void onEndpointTimedOut(String endpointId) {
        log("timed out", endpointId);
    }

    @Override
    public void onAdvertisingChanged(boolean advertising) {
        log("advertising", advertising);
    }

    @Override
    public void onConnectionRequested(String endpointId) {
        log("connection requested", endpointId);
    }

    @Override
    public void onDiscoveryChanged(boolean discovering) {
        log("discovering", discovering);
    }

    @Override
    public void onDisconnected() {
        log("service disconnected", "");
    }

    @Override
    public void onEndpointFound(String endpointId) {
        log("found", endpointId);
    }

    @Override
    public void onEndpointLost(String endpointId) {
        log("lost", endpointId);
    }

    @Override
    public void onError(String message) {
        log("error", message);
    }

    @Override
    public void onMessage(LightsensorMessage message, String endpointId) {
        log("message from " + endpointId, message);
    }

    @Override
    public void onPayloadReceived(String endpointId, AuthorisationInfo info) {
        log("payload", endpointId);
    }

    @Override
    public void onStateChanged(boolean state) {
        log("state", state);
    }
}
