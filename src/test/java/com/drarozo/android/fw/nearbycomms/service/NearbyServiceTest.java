package com.drarozo.android.fw.nearbycomms.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Air;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import app.host.AppProcess;
import app.lightsensor.msg.DataMessage;
import app.lightsensor.msg.LightsensorMessage;
import app.lightsensor.msg.MessageCodec;
import app.lightsensor.msg.RequestControlMessage;
import app.lightsensor.msg.RequestResponseControlMessage;
import app.nearby.ui.LightSensorSession;

/**
 * The publishing device's NearbyService against a second device (a plain Nearby endpoint that
 * speaks the message format): the connection request is accepted from the notification's action,
 * a subscription request is answered and readings are published; a malformed message is dropped.
 * The "auto-accept" action makes later requests connect without asking.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyServiceTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // its large icon is decoded
    public void acceptsFromNotificationAndPublishesReadings() throws Exception {
        Context app = AppProcess.start();
        Air.reset(); // endpoints of earlier tests in this process are gone
        NearbyService service = Robolectric.setupService(NearbyService.class);
        assertNotNull("the status notification's large icon", shadowOf(service).getLastForegroundNotification().getLargeIcon());
        // Robolectric does not create bound services: hand bindService the service's binder.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NearbyService.class), service.onBind(new Intent()));
        LightSensorSession session = new LightSensorSession();
        service.addPlugin(session);
        String serviceId = (String) service.getEncryptionKey();
        Nearby.getConnectionsClient(service).startAdvertising("Publisher", serviceId,
                service.getConnectionLifecycleCallback(),
                new AdvertisingOptions.Builder().setStrategy(NearbyService.Companion.getStrategy()).build());
        service.advertisingStatus = 3;

        MessageCodec codec = new MessageCodec();
        List<LightsensorMessage> received = new ArrayList<>();
        ConnectionsClient peer = Nearby.getConnectionsClient(new ContextWrapper(app));
        String publisher = Nearby.getConnectionsClient(service).endpointId;
        peer.requestConnection("Peer", publisher, accepting(peer, collecting(received)));
        shadowOf(Looper.getMainLooper()).idle();

        // The user taps "accept" on the connection request notification.
        Intent accept = new Intent(app, NotificationResponseIntentService.class)
                .setAction("com.drarozo.fotoapp.nearby.connection.accept")
                .putExtra("eId", peer.endpointId).putExtra("nId", 1);
        ServiceController<NotificationResponseIntentService> responder =
                Robolectric.buildService(NotificationResponseIntentService.class, accept).create();
        shadowOf(Looper.getMainLooper()).idle();
        responder.get().onHandleIntent(accept);
        responder.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.acceptedEndpoints.contains(peer.endpointId));

        // A request without the required display name is rejected; a proper one is answered.
        peer.sendPayload(publisher, Payload.fromBytes("{\"lsReq\":{\"id\":\"c0\"}}".getBytes(StandardCharsets.UTF_8)));
        peer.sendPayload(publisher, Payload.fromBytes(codec.toBytes(new RequestControlMessage(1, "c1", "Peer"))));
        shadowOf(Looper.getMainLooper()).idle();
        session.luxCallback.onLightReading(1L, 120f);
        session.luxCallback.onLightReading(2L, 80f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, received.size());
        assertEquals("c1", ((RequestResponseControlMessage) received.get(0)).getCorrelationId());
        assertEquals(120f, ((DataMessage) received.get(1)).lux, 0f);
        assertEquals(80f, ((DataMessage) received.get(2)).lux, 0f);
    }

    /** The status updates go to the foreground notification, so the service shows one notification. */
    @Test
    public void statusUpdatesTheForegroundNotification() throws Exception {
        Context app = AppProcess.start();
        shadowOf((Application) app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        NearbyService service = Robolectric.setupService(NearbyService.class);
        service.updateStatusNotification();
        assertEquals(1, shadowOf((android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }

    @Test
    public void autoConnectActionAcceptsLaterRequestsUnasked() throws Exception {
        Context app = AppProcess.start();
        Air.reset(); // endpoints of earlier tests in this process are gone
        NearbyService service = Robolectric.setupService(NearbyService.class);
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NearbyService.class), service.onBind(new Intent()));
        Intent auto = new Intent(app, NotificationResponseIntentService.class)
                .setAction("com.drarozo.fotoapp.nearby.connection.autoconnect")
                .putExtra("eId", "EP99").putExtra("nId", 1);
        ServiceController<NotificationResponseIntentService> responder =
                Robolectric.buildService(NotificationResponseIntentService.class, auto).create();
        responder.get().onHandleIntent(auto);
        responder.destroy();

        Nearby.getConnectionsClient(service).startAdvertising("Publisher", (String) service.getEncryptionKey(),
                service.getConnectionLifecycleCallback(), null);
        ConnectionsClient peer = Nearby.getConnectionsClient(new ContextWrapper(app));
        peer.requestConnection("Peer", Nearby.getConnectionsClient(service).endpointId, accepting(peer, null));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.acceptedEndpoints.contains(peer.endpointId));
    }

    /** A peer's payload callback: each message it receives, decoded, goes to {@code received}. */
    public static PayloadCallback collecting(List<LightsensorMessage> received) {
        MessageCodec codec = new MessageCodec();
        return new PayloadCallback() {
            @Override
            public void onPayloadReceived(String endpointId, Payload payload) {
                received.add(codec.toMessage(payload.asBytes()));
            }

            @Override
            public void onPayloadTransferUpdate(String endpointId, PayloadTransferUpdate update) {
            }
        };
    }

    /** A peer's connection callback: it accepts each connection, handing payloads to {@code payloads}. */
    public static ConnectionLifecycleCallback accepting(ConnectionsClient peer, PayloadCallback payloads) {
        return new ConnectionLifecycleCallback() {
            @Override
            public void onConnectionInitiated(String endpointId, ConnectionInfo info) {
                peer.acceptConnection(endpointId, payloads);
            }

            @Override
            public void onConnectionResult(String endpointId, ConnectionResolution resolution) {
            }

            @Override
            public void onDisconnected(String endpointId) {
            }
        };
    }
}
