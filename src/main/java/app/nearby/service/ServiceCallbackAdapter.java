package app.nearby.service;

import android.content.Intent;

import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import app.lightsensor.msg.LightsensorMessage;
import app.lightsensor.msg.MessageCodec;
import app.lightsensor.msg.NearbyMessages;
import logging.Logger2;

/**
 * Receives the payloads of connected endpoints: each is decoded into a light sensor message and
 * broadcast by the service (cmd 8, the message under "data", the endpoint under "data2"). A
 * payload that does not decode is logged and dropped.
 */
public final class ServiceCallbackAdapter extends PayloadCallback {
    public final NearbyService service;

    public ServiceCallbackAdapter(NearbyService nearbyService) {
        this.service = nearbyService;
    }

    @Override
    public void onPayloadReceived(String endpointId, Payload payload) {
        byte[] bytes = payload.asBytes();
        if (bytes == null) {
            return;
        }
        LightsensorMessage message;
        try {
            message = ((MessageCodec) NearbyMessages.lazyMessageSerializer.getValue()).toMessage(bytes);
        } catch (RuntimeException e) {
            if (Logger2.level() > 0) {
                Logger2.error("Can't decode payload from " + endpointId, e);
            }
            return;
        }
        if (message == null) {
            return;
        }
        Intent intent = new Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED");
        intent.putExtra("cmd", 8);
        intent.putExtra("data", message);
        intent.putExtra("data2", endpointId);
        service.sendIntent(intent);
    }

    @Override
    public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
    }
}
