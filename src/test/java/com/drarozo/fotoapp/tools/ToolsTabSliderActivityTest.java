package com.drarozo.fotoapp.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;

import app.host.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * The tools screen as the launcher's Timelapse card opens it, on a device with a flash, a light
 * sensor, an accelerometer and a magnetometer: one tab after the other, fed readings.
 */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabSliderActivityTest {

    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Starts the launcher and clicks the card titled {@code title}; returns the intent it starts. */
    public static Intent clickCard(String title) throws Exception {
        Context app = AppProcess.startReturningUser();
        FotoAppStartupActivity launcher = Robolectric.buildActivity(FotoAppStartupActivity.class,
                new Intent(Intent.ACTION_MAIN).setClassName(app, FotoAppStartupActivity.class.getName())).setup().get();
        // The cards come from a background load: look again until they are listed.
        for (int attempt = 0; attempt < 100; attempt++) {
            ShadowLooper.idleMainLooper();
            RecyclerView cards = find(launcher.getWindow().getDecorView(), RecyclerView.class);
            for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
                cards.scrollToPosition(i);
                cards.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                cards.layout(0, 0, 720, 1280);
                View card = cards.findViewHolderForAdapterPosition(i).itemView;
                if (texts(card).contains(title + "\n")) {
                    card.performClick();
                    ShadowLooper.idleMainLooper();
                    return shadowOf(launcher).getNextStartedActivity();
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no card " + title);
    }

    private static ToolsTabSliderActivity openTab(int tab) throws Exception {
        Context app = AppProcess.startReturningUser();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_LIGHT, true);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // Robolectric does not create bound services: hand bindService the service's binder.
        shadowOf((Application) app).setComponentNameAndServiceForBindService(new ComponentName(app, NearbyService.class),
                Robolectric.setupService(NearbyService.class).onBind(new Intent()));
        ToolsTabSliderActivity activity =
                Robolectric.buildActivity(ToolsTabSliderActivity.class, clickCard("Timelapse")).setup().get();
        ShadowLooper.idleMainLooper();
        activity.setTabPosition(tab, false); // the user taps the tab
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void send(int type, float... values) {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(manager.getDefaultSensor(type)).setValues(values).setTimestamp(System.nanoTime()).build());
    }

    @Test
    public void torchTurnsOnWithCountdown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf((Application) app).grantPermissions(android.Manifest.permission.CAMERA);
        View page = openTab(0).findFragmentByPosition(0).getView();
        page.findViewById(R.id.imageButton_torch).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("00:30", ((TextView) page.findViewById(R.id.textView_countdown)).getText().toString());
    }

    @Test
    public void lightSensorShowsLuxAndExposureValue() throws Exception {
        View page = openTab(1).findFragmentByPosition(1).getView();
        send(Sensor.TYPE_LIGHT, 640f);
        Thread.sleep(1500); // the controller hands the latest reading on once a second
        ShadowLooper.idleMainLooper();
        assertEquals("640 lx", ((TextView) page.findViewById(R.id.textView_lightsensor_value)).getText().toString());
        // EV at ISO 100 = log2(lux * 100 / 250) = log2(256)
        assertEquals("EV 8.00", ((TextView) page.findViewById(R.id.textView_lightsensor_value_ev)).getText().toString());
    }

    @Test
    public void timelapseIntervalFollowsCaptureDuration() throws Exception {
        androidx.fragment.app.Fragment page = openTab(2).findFragmentByPosition(2);
        EditText duration = page.getChildFragmentManager().findFragmentByTag("capdur").getView().findViewById(R.id.duration_entry);
        duration.setText("3600");
        duration.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        // A 10 s clip at 25 fps is 250 frames: one hour of capture takes one every 14.4 s.
        EditText interval = page.getChildFragmentManager().findFragmentByTag("capint").getView().findViewById(R.id.duration_entry);
        assertEquals("14.4", interval.getText().toString());
        assertEquals("250", ((TextView) page.getView().findViewById(R.id.numberOfFramesTimelapseTextView)).getText().toString());
        assertTrue(texts(page.getView()).contains("\n8\nGB\n")); // 250 images of 32 MB
    }

    @Test
    public void captureDurationInTheChosenUnit() throws Exception {
        androidx.fragment.app.Fragment page = openTab(2).findFragmentByPosition(2);
        View capture = page.getChildFragmentManager().findFragmentByTag("capdur").getView();
        ((android.widget.Spinner) capture.findViewById(R.id.spinner_uom)).setSelection(1); // minutes
        ShadowLooper.idleMainLooper();
        EditText duration = capture.findViewById(R.id.duration_entry);
        duration.setText("60");
        duration.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        // 60 min is one hour of capture: 250 frames, one every 14.4 s.
        EditText interval = page.getChildFragmentManager().findFragmentByTag("capint").getView().findViewById(R.id.duration_entry);
        assertEquals("14.4", interval.getText().toString());
    }

    @Test
    public void compassShowsTheHeadingOfTheReadings() throws Exception {
        View page = openTab(3).findFragmentByPosition(3).getView();
        // Lying flat, the magnetic field pointing to the device's right: north is right, its top points west.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, 20f, 0f, -40f);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("270 °", ((com.robinhood.ticker.TickerView) page.findViewById(R.id.tickerView_compass_degree)).getText());
    }
}
