/*
 * Immutable holder for a delay, a period and a TimeUnit; it does no checking or conversion.
 */
package app.core2;

import java.util.concurrent.TimeUnit;

public final class TimeSpec {
    public final long delay;
    public final long period;
    public final TimeUnit unit;

    public TimeSpec(long j, long j2, TimeUnit timeUnit) {
        this.delay = j;
        this.period = j2;
        this.unit = timeUnit;
    }
}
