/*
 * One TimerTask type whose run picks its job by mode, so the owner must be the type that mode
 * casts it to. Mode 0 reports a LightSensorController's latest reading. Mode 1 re-dispatches each
 * series of a LightSensorChart. Mode 2 times out expired pending requests of a CallbackRegistry.
 * Any other mode refreshes a text view of a LocationTrackingFragment on the main thread. A
 * mismatched owner fails with ClassCastException when the task runs.
 */
package app.nearby.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.callbacks2.CallbackRegistry;
import app.callbacks2.PendingRequest;
import app.cluster2.UiRunnable;
import app.core.CallbackTarget;
import app.nearby.LightSensorCommsCallback;
import app.nearby.PairingHandler;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import data.LightReading;
import dorbevel.LightSensorChart;
import dorbevel.LuxSeries;
import sensor.LightListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.TimerTask;

public final class LightSensorTask extends TimerTask {
    public final Object owner;
    public int mode;

    /**
     * The single-argument form fixes mode 0, which is the form LightSensorController schedules.
     */
    public LightSensorTask(LightSensorController controller) {
        this(controller, 0);
    }
    
    public LightSensorTask(Object dispatcher, int token) {
        mode = token;
        owner = dispatcher;
    }

    private void dispatchReading() {
        LightReading reading = null;
        // Only the read is locked, so the lock is not held while the listener handles the value.
        synchronized (((LightSensorController) this.owner).lock) {
            reading = ((LightSensorController) this.owner).latestReading;
        }
        // No callback is made until a reading has been stored, so ticks before the first sample
        // are skipped.
        if (reading != null) {
            ((LightListener) ((LightSensorController) this.owner).callback).onLightReading(System.nanoTime(), reading.value);
        }
    }

    private void flushCallbacks() {
        long now = System.currentTimeMillis();
        Iterator i = ((LightSensorChart) this.owner).seriesList.iterator();
        while (i.hasNext()) {
            LuxSeries series = (LuxSeries) i.next();
            // Each series gets its own try, so one failing dispatch does not stop the rest;
            // failures are dropped without a trace.
            try {
                Float lux = series.lastValue;
                if (lux != null) {
                    series.data.dispatch(lux);
                } else {
                    CallbackTarget target = series.data;
                    synchronized (target.lock) {
                        target.dispatch(((Serializable[]) target.values)[0]);
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void run() {
        switch(this.mode) {
            case 0:
                dispatchReading();
                break;
            case 1:
                flushCallbacks();
                break;
            case 2: {
                long now = System.currentTimeMillis();
                ArrayList expired = new ArrayList<>();
                CallbackRegistry registry = (CallbackRegistry) this.owner;
                // Expired requests are collected under the lock first and then removed one by one,
                // so the timeout callbacks run without holding the map's lock. A request is
                // expired only when expiresAt is strictly before now: expiresAt 1000 with now 1500
                // expires, while expiresAt 1500 waits for the next run.
                synchronized (registry.pending) {
                    for (PendingRequest request : registry.pending.values()) {
                        if (request.expiresAt < now) {
                            expired.add(request);
                        }
                    }
                }
                for (PendingRequest request : (ArrayList<PendingRequest>) expired) {
                    synchronized (registry.pending) {
                        registry.pending.remove(request.correlationId);
                    }
                    PairingHandler handler = request.callback;
                    LightSensorCommsCallback callback = handler.service.callback2;
                    callback.onEndpointTimedOut(handler.endpointId);
                }
                break;
            }
            default: {
                // getView is null when the fragment has no view, and then nothing is posted.
                TextView trackNameView = ((LocationTrackingFragment) this.owner).getView() == null ? null : (TextView) ((LocationTrackingFragment) this.owner).getView().findViewById(com.drarozo.fotoapp.R.id.dateTimeTextView);
                if (trackNameView != null) {
                    // The task runs on the Timer thread, so the view update is posted to the main
                    // looper.
                    new Handler(Looper.getMainLooper()).post(new UiRunnable(trackNameView, 3));
                }
                break;
            }
        }
    }
}
