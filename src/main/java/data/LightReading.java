package data;

/**
 * One light sensor reading: the illuminance in lux and the sensor event's time in nanoseconds,
 * with the controller that took it.
 */
public final class LightReading {
    public final Object source;
    public final Float value;
    public final long timestamp;

    public LightReading(Object source, Float value, long timestamp) {
        this.source = source;
        this.value = value;
        this.timestamp = timestamp;
    }
}
