package zenrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.calc.CalcTabSliderActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

/** The exposure screen's light sensor button: the dialog's lux reading taken as the exposure value. */
@RunWith(RobolectricTestRunner.class)
public class LightSensorDialogTest {

    @Test
    public void readingTakenAsExposureValue() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        Intent intent = ToolsTabSliderActivityTest.clickCard("Exposure");
        FragmentActivity activity = Robolectric.buildActivity(CalcTabSliderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.button_lightsensor).performClick();
        ShadowLooper.idleMainLooper();
        // The hint shown before the first use: "Got it" opens the light sensor dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_LIGHT)).setValues(new float[] {160f})
                .setTimestamp(System.nanoTime()).build());
        Thread.sleep(1500); // the controller hands the latest reading on once a second
        ShadowLooper.idleMainLooper();
        LightSensorDialog dialog = (LightSensorDialog) activity.getSupportFragmentManager().findFragmentByTag("lightSensorDialog");
        assertEquals("160 lx", dialog.lightValueText.getText().toString());
        assertEquals("EV 6.00", dialog.evValueText.getText().toString());
        ((MaterialDialog) dialog.getDialog()).getView().findViewById(R.id.md_button_positive).performClick();
        ShadowLooper.idleMainLooper();
        // log2(160 / 2.5) = 6 steps: EV 6, here f/8 at 1/2 s and ISO 200.
        String shown = ToolsTabSliderActivityTest.texts(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\nEV 6\n") && shown.contains("\n1/2 sec\n"));
        // The closed dialog's chart no longer ticks: its timer takes no more tasks.
        assertThrows(IllegalStateException.class, () -> dialog.graph.timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 1000L));
    }
}
