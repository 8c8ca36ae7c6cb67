/*
 * Routes Android sensor callbacks to one of two owners chosen by kind: 0 serves a CompassManager,
 * and any other value a LightSensorController. In the compass role, magnetic accuracy drives a
 * calibration snackbar and an accuracy indicator. Each compass reading becomes an orientation
 * adjusted for the screen rotation and is offered to two channels of the manager. In the light
 * role, the accuracy and the latest lux reading are stored on the controller under its lock.
 */
package app.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import app.ui.UiUtils;

import kotlinx.coroutines.channels.ConflatedBroadcastChannel;
import kotlin.jvm.internal.Intrinsics;
import compass.CompassFragment;
import compass.CompassState;
import app.nearby.ui.LightSensorController;
import app.nearby.ui.LuxConsumer;
import accuracy.AccuracyIndicator;
import logging.Logger2;
import sensor.LightListener;
import data.LightReading;
import sensordisplay.SensorDisplayCallback;

public final class CompassSensorListener implements SensorEventListener {
    /**
     * kind decides how owner is cast: to CompassManager for 0 and to LightSensorController
     * otherwise. A mismatched pair fails with a ClassCastException on the first callback.
     */
    public final int kind;
    public final Object owner;

    public CompassSensorListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(sensor, "sensor");
                // Only sensor type 2 is handled here, so accuracy changes from other sensors are
                // ignored in the compass role.
                if (sensor.getType() == 2) {
                    CompassManager compassManager = (CompassManager) this.owner;
                    // At accuracy 0 the user is asked to calibrate. For display kind 0 the
                    // snackbar needs the fragment's view and is skipped when the fragment has
                    // none.
                    if (accuracy == 0) {
                        SensorDisplayCallback calibrationTarget = compassManager.display;
                        switch (calibrationTarget.kind) {
                            case 0: {
                                View view = ((CompassFragment) calibrationTarget.owner).getView();
                                if (view != null) {
                                    UiUtils.showSnackbar(view, R.string.msg_compass_calibrate, new Object[0]);
                                }
                                break;
                            }
                            default:
                                UiUtils.showSnackbar(calibrationTarget.view, R.string.msg_compass_calibrate, new Object[0]);
                                break;
                        }
                    }
                    SensorDisplayCallback accuracyTarget = compassManager.display;
                    int targetKind = accuracyTarget.kind;
                    // The indicator is used as it is when it is already an AccuracyIndicator.
                    // Otherwise it is wrapped, which needs it to be an ImageView.
                    AccuracyIndicator apertureSpinner = accuracyTarget.accuracyIndicator instanceof AccuracyIndicator ? (AccuracyIndicator) accuracyTarget.accuracyIndicator : new AccuracyIndicator((android.widget.ImageView) accuracyTarget.accuracyIndicator);
                    switch (targetKind) {
                        case 0:
                            if (apertureSpinner != null) {
                                apertureSpinner.setAccuracy(accuracy);
                            }
                            break;
                        default:
                            apertureSpinner.setAccuracy(accuracy);
                            break;
                    }
                }
                return;
            default: {
                LightSensorController lightSensorController = (LightSensorController) this.owner;
                // The comparison is by identity, so only events from the controller's own light
                // sensor count. Their accuracy is written to counter under the controller's lock.
                if (sensor == lightSensorController.lightSensor) {
                    synchronized (lightSensorController.lock) {
                        lightSensorController.counter = accuracy;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        switch (this.kind) {
            case 0:
                if (sensorEvent != null) {
                    CompassManager compassManager = (CompassManager) this.owner;
                    // readOrientation may return null, and then the event is dropped entirely.
                    RotationVectorOrientation reading = CompassManager.readOrientation(compassManager, sensorEvent);
                    OrientationSource orientation = reading;
                    if (orientation != null) {
                        // magnitude caches the last heading value, so the display is told only
                        // when it changes; display kind 0 ignores it.
                        if (reading.heading != compassManager.magnitude) {
                            compassManager.magnitude = reading.heading;
                            SensorDisplayCallback display = compassManager.display;
                            int magnitude = compassManager.magnitude;
                            SensorDisplayCallback compassTarget = display;
                            switch (compassTarget.kind) {
                                case 0:
                                    break;
                                /* Left out: kind 0 (the compass tool) shows no field strength.
                                case 0: {
                                    HeadingListener headingListener = (HeadingListener) compassTarget.target;
                                    if (headingListener != null) {
                                        headingListener.onChanged(magnitude);
                                    }
                                    break;
                                }
                                */
                                default: {
                                    CompassState headingListener = ((FragmentEphemeris) compassTarget.owner).getMagneticStrengthDisplay();
                                    if (headingListener != null) {
                                        headingListener.onChanged(magnitude);
                                    }
                                    break;
                                }
                            }
                        }
                        // align the azimuth with the current screen rotation
                        int rotation = compassManager.windowManager.getDefaultDisplay().getRotation();
                        // For rotation 1 the azimuth gains 90 degrees, pitch takes the roll and
                        // roll takes the negated pitch, so an azimuth of 10 becomes 100. Any
                        // rotation other than 1 or 3 keeps the reading unchanged.
                        if (rotation != 1) {
                            // For rotation 3 the azimuth loses 90 degrees, pitch takes the negated
                            // roll and roll takes the pitch.
                            if (rotation == 3) {
                                orientation = new Orientation(reading.getAzimuth() - 90, -reading.getRoll(), reading.getPitch());
                            }
                        } else {
                            orientation = new Orientation(reading.getAzimuth() + 90, reading.getRoll(), -reading.getPitch());
                        }
                        // The heading goes out alone on the rotation channel and the full
                        // orientation on the compass state channel. Both carry the declination
                        // already added by RotationVectorOrientation. A true result from
                        // offerClosed is only logged as a closed channel, and the value is not
                        // offered again.
                        ConflatedBroadcastChannel rotationChannel = compassManager.headingState.getValue();
                        Float azimuth = orientation.getAzimuth();
                        boolean result = CompassManager.offerClosed(rotationChannel, azimuth);
                        if (result) {
                            if (Logger2.level() > 0) {
                                Logger2.warn("processResults: requestRotationChannel closed", null);
                            }
                        }
                        boolean orientationResult = CompassManager.offerClosed(compassManager.compassState.getValue(), orientation);
                        if (orientationResult) {
                            if (Logger2.level() > 0) {
                                Logger2.warn("processResults: orientationChannel closed", null);
                            }
                        }
                    }
                }
                return;
            default: {
                Sensor sensor = sensorEvent.sensor;
                LightSensorController lightSensorController = (LightSensorController) this.owner;
                if (sensor == lightSensorController.lightSensor) {
                    LuxConsumer luxConsumer = lightSensorController.callback;
                    Float lux = sensorEvent.values[0];
                    switch (((LightListener) luxConsumer).kind) {
                        case 0: {
                            lux.floatValue();
                            break;
                        }
                        case 1: {
                            lux.floatValue();
                            break;
                        }
                        default: {
                            lux.floatValue();
                            break;
                        }
                    }
                    LightSensorController controller = (LightSensorController) this.owner;
                    // The LightReading pairs the first event value (lux) with the event timestamp.
                    // latestReading is replaced under the controller's lock, the same lock that
                    // guards counter.
                    LightReading lightReading = new LightReading(controller, Float.valueOf(sensorEvent.values[0]), sensorEvent.timestamp);
                    synchronized (controller.lock) {
                        controller.latestReading = lightReading;
                    }
                }
                return;
            }
        }
    }
}
