package app.nearby.ui;

/**
 * Takes the light readings of a LightSensorController: the time in nanoseconds and the
 * illuminance in lux.
 */
public interface LuxConsumer {
    void onLightReading(long timestampNanos, Float lux);
}
