package lightsensor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivity;
import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Air;
import com.drarozo.android.fw.nearbycomms.service.NearbyServiceTest;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.PayloadCallback;
import com.google.android.gms.nearby.connection.PayloadTransferUpdate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.host.AppProcess;
import app.lightsensor.msg.DataMessage;
import app.lightsensor.msg.LightsensorMessage;
import app.lightsensor.msg.MessageCodec;
import app.lightsensor.msg.RequestControlMessage;
import app.lightsensor.msg.RequestResponseControlMessage;
import app.nearby.ui.SeriesInfo;
import dorbevel.LuxSeries;

/**
 * The light meter tab as the receiving device: the user searches, connects to the publishing
 * device found (a plain Nearby endpoint speaking the message format) and accepts; the device's
 * newest reading is shown in its row and plotted in its own series.
 */
@RunWith(RobolectricTestRunner.class)
public class LightSensorNearbyTest {

    @Test
    public void receivesAndPlotsAPublishersReadings() throws Exception {
        Context app = AppProcess.start();
        Air.reset(); // endpoints of earlier tests in this process are gone
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        shadowOf((Application) app).grantPermissions(LightSensorFragment.requiredPermissions);
        NearbyService service = Robolectric.setupService(NearbyService.class);
        // Robolectric does not create bound services: hand bindService the service's binder.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(
                new ComponentName(app, NearbyService.class), service.onBind(new Intent()));
        MessageCodec codec = new MessageCodec();
        ConnectionsClient publisher = Nearby.getConnectionsClient(new ContextWrapper(app));
        PayloadCallback answer = new PayloadCallback() {
            @Override
            public void onPayloadReceived(String id, Payload payload) {
                LightsensorMessage request = codec.toMessage(payload.asBytes());
                String correlationId = ((RequestControlMessage) request).correlationId;
                publisher.sendPayload(id, Payload.fromBytes(codec.toBytes(new RequestResponseControlMessage(correlationId, 1, 1))));
                long now = System.currentTimeMillis();
                publisher.sendPayload(id, Payload.fromBytes(codec.toBytes(new DataMessage(now, 1, 120f))));
                publisher.sendPayload(id, Payload.fromBytes(codec.toBytes(new DataMessage(now + 1000, 1, 80f))));
            }

            @Override
            public void onPayloadTransferUpdate(String id, PayloadTransferUpdate update) {
            }
        };
        publisher.startAdvertising("Peer", (String) service.getEncryptionKey(), NearbyServiceTest.accepting(publisher, answer), null);

        FragmentActivity activity = Robolectric.buildActivity(ToolsTabSliderActivity.class).setup().get();
        idle();
        LightSensorFragment meter = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LightSensorFragment) {
                meter = (LightSensorFragment) fragment;
            }
        }
        View view = meter.getView();
        view.findViewById(R.id.button_discover_service).performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        view.findViewById(R.id.button_connect).performClick();
        idle();
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        idle();

        assertEquals("Peer (" + publisher.endpointId + ")", ((TextView) view.findViewById(R.id.textView_name)).getText().toString());
        assertEquals("80 lx", ((TextView) ((android.widget.TextSwitcher) view.findViewById(R.id.textSwitcher_luxValue)).getCurrentView()).getText().toString());
        LuxSeries series = (LuxSeries) ((SeriesInfo) meter.graphHolder.seriesMap.get(publisher.endpointId)).series;
        // The chart plots log2(lux / 2.5) of the newest reading: 80 lx gives 5.
        assertEquals(5f, series.lastValue, 1e-6f);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
