package sensor;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.HashSet;

import app.lightsensor.msg.DataMessage;
import app.nearby.LightSensorComms;
import app.nearby.service.NearbyServiceApi;
import app.nearby.ui.GraphUpdateTask;
import app.nearby.ui.LightSensorSession;
import app.nearby.ui.LuxConsumer;
import app.p2p.NearbyCommunicationClient;
import com.drarozo.android.fw.nearbycomms.service.NotificationResponseIntentService;

/**
 * Where a LightSensorController's readings go, by kind: 0 shows them on an
 * AbstractLightSensorFragment, 1 keeps them in a LightSensorSession and publishes them to the
 * endpoints that subscribed to the session's comms, 2 shows them on a LightSensorDialog.
 * As the listener of a ServiceConnector it is told when the nearby service is bound: kind 0 tells
 * a NearbyCommunicationClient's callback, kind 1 has a NotificationResponseIntentService send its
 * queued answers.
 */
public final class LightListener implements LuxConsumer {
    /** Version of the data messages sent. */
    private static final int MESSAGE_VERSION = 1;

    public final Object owner;
    public final int kind;

    public LightListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onLightReading(long timestampNanos, Float lux) {
        if (lux == null) {
            return;
        }
        // Readings are stamped with the wall clock, so the graphs of both devices share one axis.
        long now = System.currentTimeMillis();
        switch (kind) {
            case 1: {
                LightSensorSession session = (LightSensorSession) owner;
                session.lux = lux;
                session.lastTimestamp = timestampNanos;
                LightSensorComms comms = session.plugin;
                if (comms != null) {
                    HashSet<String> endpoints = comms.getConnectedEndpoints();
                    if (!endpoints.isEmpty()) {
                        comms.send(new DataMessage(now, MESSAGE_VERSION, lux), endpoints.toArray(new String[0]));
                    }
                }
                return;
            }
            default:
                // The views are touched on the main thread only.
                new Handler(Looper.getMainLooper()).post(new GraphUpdateTask((Fragment) owner, lux, now, kind == 0 ? 0 : 1));
        }
    }

    public void onServiceConnected(NearbyServiceApi service) {
        if (kind == 1) {
            ((NotificationResponseIntentService) owner).processPendingResponses(service);
        } else {
            // Bound: the event a client that runs in the service gets on resume (see
            // NearbyCommunicationClient.onResume); onStateChanged is the one of stopped advertising.
            NearbyCommunicationClient client = (NearbyCommunicationClient) owner;
            if (client.cb != null) {
                client.cb.onAdvertisingChanged(true);
            }
        }
    }

    public void onServiceDisconnected() {
        if (kind == 0) {
            NearbyCommunicationClient client = (NearbyCommunicationClient) owner;
            if (client.cb != null) {
                client.cb.onAdvertisingChanged(false);
            }
        }
    }
}
