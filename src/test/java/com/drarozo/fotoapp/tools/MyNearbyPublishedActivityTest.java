package com.drarozo.fotoapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.fotoapp.R;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Air;
import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.drarozo.android.fw.nearbycomms.service.NearbyServiceTest;
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback;
import com.google.android.gms.nearby.connection.ConnectionResolution;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo;
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import app.host.AppProcess;
import app.lightsensor.msg.DataMessage;
import app.lightsensor.msg.LightsensorMessage;
import app.lightsensor.msg.MessageCodec;
import app.lightsensor.msg.RequestControlMessage;
import lightsensor.LightSensorFragment;

/**
 * The publishing screen, opened as the light meter tab opens it: the tab's Publish (the tip
 * confirmed) starts publishing, a second tap opens the screen; a second device (a plain Nearby
 * endpoint speaking the message format) finds it and asks to connect; the user accepts in the
 * dialog, the peer subscribes and is listed, and the light sensor's readings reach it.
 */
@RunWith(RobolectricTestRunner.class)
public class MyNearbyPublishedActivityTest {

    @Test
    public void publishesReadingsToAnAcceptedPeer() throws Exception {
        Context app = AppProcess.start();
        Air.reset(); // endpoints of earlier tests in this process are gone
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        sensors.addSensor(light);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        shadowOf((Application) app).grantPermissions(LightSensorFragment.requiredPermissions);
        NearbyService service = Robolectric.setupService(NearbyService.class);
        // Robolectric does not create bound services: hand bindService the service's binder.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NearbyService.class), service.onBind(new Intent()));
        // The light meter tab's Publish starts publishing, and again opens the publishing screen.
        ToolsTabSliderActivity tools = Robolectric.buildActivity(ToolsTabSliderActivity.class).setup().get();
        idle();
        View tab = null;
        for (Fragment fragment : tools.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LightSensorFragment) {
                tab = fragment.getView();
            }
        }
        tab.findViewById(R.id.button_publish_service).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // the tip
        idle();
        assertEquals(3, service.advertisingStatus);
        tab.findViewById(R.id.button_publish_service).performClick();
        idle();
        MyNearbyPublishedActivity activity = Robolectric.buildActivity(MyNearbyPublishedActivity.class,
                shadowOf(tools).getNextStartedActivity()).setup().get();
        idle();

        MessageCodec codec = new MessageCodec();
        List<LightsensorMessage> received = new ArrayList<>();
        ConnectionsClient peer = Nearby.getConnectionsClient(new ContextWrapper(app));
        PayloadCallback payloads = NearbyServiceTest.collecting(received);
        ConnectionLifecycleCallback lifecycle = new ConnectionLifecycleCallback() {
            @Override
            public void onConnectionInitiated(String endpointId, ConnectionInfo info) {
                peer.acceptConnection(endpointId, payloads);
            }

            @Override
            public void onConnectionResult(String endpointId, ConnectionResolution resolution) {
                peer.sendPayload(endpointId, Payload.fromBytes(codec.toBytes(new RequestControlMessage(1, "c1", "Peer"))));
            }

            @Override
            public void onDisconnected(String endpointId) {
            }
        };
        peer.startDiscovery((String) service.getEncryptionKey(), new EndpointDiscoveryCallback() {
            @Override
            public void onEndpointFound(String endpointId, DiscoveredEndpointInfo info) {
                peer.requestConnection("Peer", endpointId, lifecycle);
            }

            @Override
            public void onEndpointLost(String endpointId) {
            }
        }, null);
        idle();
        // The user accepts the connection request in the dialog.
        MaterialDialog request = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(request, WhichButton.POSITIVE).performClick();
        idle();
        assertEquals("Peer (" + peer.endpointId + ")",
                ((TextView) activity.findViewById(R.id.textView_name)).getText().toString());

        // The light sensor gives two readings; the publisher sends the latest one each second.
        for (float lux : new float[] {120f, 80f}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(light)
                    .setValues(new float[] {lux}).setTimestamp(1L).build());
            for (int i = 0; i < 50 && !(last(received) instanceof DataMessage && ((DataMessage) last(received)).lux == lux); i++) {
                Thread.sleep(100);
                idle();
            }
        }
        int size = received.size();
        assertTrue(size >= 2);
        assertEquals(120f, ((DataMessage) received.get(size - 2)).lux, 0f);
        assertEquals(80f, ((DataMessage) received.get(size - 1)).lux, 0f);

        // Without the purchase, the free time limit stops publishing, and the tab says so.
        String limit = app.getString(R.string.msg_lightsensor_max_free_duration_reached);
        assertTrue(!ToolsTabSliderActivityTest.texts(tools.getWindow().getDecorView()).contains(limit));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(NearbyService.Companion.getTimeoutMillis()));
        assertEquals(1, service.advertisingStatus);
        assertTrue(ToolsTabSliderActivityTest.texts(tools.getWindow().getDecorView()).contains(limit));
    }

    private static Object last(List<?> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
