/*
 * Registers a listener for the device's default light sensor and, while listening, runs a timer
 * that first fires 300 ms after startListening and then every 1000 ms. Each tick hands the latest
 * stored reading to the callback. latestReading is shared between threads, and the timer task
 * reads it while holding lock. stopListening unregisters the listener and cancels the timer.
 */
package app.nearby.ui;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import app.compass.CompassSensorListener;
import data.LightReading;
import sensor.LightListener;

import java.util.Timer;

public final class LightSensorController {
    public final LuxConsumer callback;
    public final CompassSensorListener listener = new CompassSensorListener(this, 1);
    public Sensor lightSensor;
    public LightReading latestReading = null;
    public final Object lock = new Object();
    public final SensorManager sensorManager;
    public int counter;

    public Timer timer;

    /**
     * getSystemService can return null. In that case lightSensor stays null, and both
     * startListening and stopListening do nothing.
     */
    public LightSensorController(Context context, LightListener callback) {
        this.callback = callback;
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        }
    }

    public final void startListening() {
        if (lightSensor != null && sensorManager != null) {
            sensorManager.registerListener(listener, lightSensor, SensorManager.SENSOR_DELAY_UI);
            timer = new Timer("Lightsensor-timer");
            // Built with only the controller, LightSensorTask runs in mode 0, which reads
            // latestReading under lock and reports it to callback.
            timer.scheduleAtFixedRate(new LightSensorTask(this), 300L, 1000);
        }
    }

    public final void stopListening() {
        if (lightSensor != null && sensorManager != null) {
            sensorManager.unregisterListener(listener, lightSensor);
            if (timer != null) {
                timer.cancel();
                // A cancelled Timer cannot be scheduled again, so the field is cleared and a later
                // startListening builds a new one.
                timer = null;
            }
        }
    }
}
