/*
 * Immutable pair of a start and an end ZonedDateTime, either of which may be null. Equality,
 * hashing and the text form all cover both fields.
 */
package app.ephemeris3;

import java.time.ZonedDateTime;

import kotlin.jvm.internal.Intrinsics;

public final class TwilightTimes {
    public final ZonedDateTime endTime;
    public final ZonedDateTime startTime;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TwilightTimes)) {
            return false;
        }
        TwilightTimes twilightTimes = (TwilightTimes) o;
        // ZonedDateTime equality also compares the zone, so the same instant stored in two
        // different zones is unequal.
        return Intrinsics.areEqual(this.startTime, twilightTimes.startTime) && Intrinsics.areEqual(this.endTime, twilightTimes.endTime);
    }

    @Override
    public final int hashCode() {
        ZonedDateTime zonedDateTime = this.startTime;
        // Null fields hash as 0, and the multiplier by 31 makes swapped start and end usually hash
        // differently.
        int iHashCode = (zonedDateTime == null ? 0 : zonedDateTime.hashCode()) * 31;
        ZonedDateTime zonedDateTime2 = this.endTime;
        return iHashCode + (zonedDateTime2 != null ? zonedDateTime2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "TwilightTimes(startTime=" + this.startTime + ", endTime=" + this.endTime + ')';
    }

    /**
     * Nothing checks that the start comes before the end.
     */
    public TwilightTimes(ZonedDateTime zonedDateTime, ZonedDateTime zonedDateTime2) {
        this.startTime = zonedDateTime;
        this.endTime = zonedDateTime2;
    }
}
