package app.compass;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.View;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import app.ui.UiUtils;

import channels.Channels;
import channels.Closed;
import channels.ValueChannel;
import coroutines.Preconditions;
import compassview.CompassFragment;
import compassview.CompassTarget;
import app.nearby.ui.LightSensorController;
import app.nearby.ui.LuxConsumer;
import listeners.HeadingListener;
import logging.Logger;
import lux.LightListener;
import data.LightReading;
import widgets.ApertureSpinner;

/**
 * With kind 0 the owner is a CompassManager handling magnetic accuracy and rotation events. With
 * any other kind the owner is a LightSensorController.
 */
public final class CompassSensorListener implements SensorEventListener {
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
                Preconditions.checkNotNullParameter(sensor, "sensor");
                // Type 2 is Sensor.TYPE_MAGNETIC_FIELD. Accuracy 0 is SENSOR_STATUS_UNRELIABLE,
                // which prompts a calibration message every time it is reported.
                if (sensor.getType() == 2) {
                    CompassManager compassManager = (CompassManager) this.owner;
                    if (accuracy == 0) {
                        CompassTarget calibrationTarget = (CompassTarget) compassManager.display;
                        switch (calibrationTarget.kind) {
                            case 0: {
                                View view = ((CompassFragment) calibrationTarget.owner).getView();
                                if (view != null) {
                                    UiUtils.showSnackbar(view, R.string.msg_compass_calibrate, new Object[0]);
                                }
                                break;
                            }
                            default:
                                UiUtils.showSnackbar((View) calibrationTarget.target, R.string.msg_compass_calibrate, new Object[0]);
                                break;
                        }
                    }
                    CompassTarget accuracyTarget = (CompassTarget) compassManager.display;
                    int targetKind = accuracyTarget.kind;
                    ApertureSpinner apertureSpinner = accuracyTarget.spinner;
                    // Kind 0 targets may lack a spinner. All other target kinds are expected to
                    // have one.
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
                if (sensor == lightSensorController.lightSensor) {
                    synchronized (lightSensorController.lock) {
                        // Written under the lock that also guards latestReading, so readers see
                        // both consistently.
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
                // Null events are ignored. This branch is the only one that checks for them.
                if (sensorEvent != null) {
                    CompassManager compassManager = (CompassManager) this.owner;
                    RotationVectorOrientation reading = CompassManager.readOrientation(compassManager, sensorEvent);
                    OrientationSource orientation = reading;
                    // A null reading publishes nothing, not even a heading change.
                    if (orientation != null) {
                        // Heading listeners fire only when the heading differs from the cached
                        // magnitude, not on every event.
                        if (reading.heading != compassManager.magnitude) {
                            compassManager.magnitude = reading.heading;
                            Aperture display = compassManager.display;
                            int magnitude = compassManager.magnitude;
                            CompassTarget compassTarget = (CompassTarget) display;
                            switch (compassTarget.kind) {
                                case 0: {
                                    HeadingListener headingListener = (HeadingListener) compassTarget.target;
                                    if (headingListener != null) {
                                        headingListener.onChanged(magnitude);
                                    }
                                    break;
                                }
                                default: {
                                    HeadingListener headingListener = ((FragmentEphemeris) compassTarget.owner).headingListener;
                                    if (headingListener != null) {
                                        headingListener.onChanged(magnitude);
                                    }
                                    break;
                                }
                            }
                        }
                        // align the azimuth with the current screen rotation
                        int rotation = compassManager.windowManager.getDefaultDisplay().getRotation();
                        // Rotation 1 is Surface.ROTATION_90 and 3 is ROTATION_270. At 90 the
                        // azimuth gains 90, pitch takes roll and roll takes -pitch. At 270 the
                        // azimuth loses 90, pitch takes -roll and roll takes pitch. At 0 and 180
                        // the reading is used as is. Azimuth is not wrapped: 350 at rotation 1
                        // becomes 440.
                        if (rotation != 1) {
                            if (rotation == 3) {
                                orientation = new Orientation(reading.getAzimuth() - 90, -reading.getRoll(), reading.getPitch());
                            }
                        } else {
                            orientation = new Orientation(reading.getAzimuth() + 90, reading.getRoll(), -reading.getPitch());
                        }
                        ValueChannel rotationChannel = (ValueChannel) compassManager.rotationState.getValue();
                        Float azimuth = orientation.getAzimuth();
                        // Non-blocking offer. The azimuth is published before the full
                        // orientation, and a Closed result is passed to Channels.throwClosed.
                        Object result = rotationChannel.channel.offer(azimuth);
                        if (result instanceof Closed) {
                            Channels.throwClosed(result);
                            if (Logger.getLevel() > 0) {
                                Logger.warn("processResults: requestRotationChannel closed", null);
                            }
                        }
                        Object orientationResult = ((ValueChannel) compassManager.headingState.getValue()).channel.offer(orientation);
                        if (orientationResult instanceof Closed) {
                            Channels.throwClosed(orientationResult);
                            if (Logger.getLevel() > 0) {
                                Logger.warn("processResults: orientationChannel closed", null);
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
                    // The reading keeps the raw lux value and the event timestamp in nanoseconds.
                    // It is replaced as a whole under the lock.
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
