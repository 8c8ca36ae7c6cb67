/*
 * Holds one value with the timestamp that TimedValueMap compares to keep the newest per key.
 */
package dorbevel;

import java.io.Serializable;

public final class TimedValue implements Serializable {
    public final Serializable value;
    public final long timestamp;

    public TimedValue(Float value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }
}
