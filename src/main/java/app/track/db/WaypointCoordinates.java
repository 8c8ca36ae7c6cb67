/*
 * Immutable value holding one position fix (latitude, longitude, accuracy) together with its
 * creation time, built row by row from a query result. Equality and hashing use exactly these four
 * fields. Two instances read separately from the same row therefore compare equal and behave as
 * one key in hash-based collections.
 */
package app.track.db;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class WaypointCoordinates {
    public final double latitude;
    public final double longitude;
    public final float accuracy;
    public final Date created;

    public WaypointCoordinates(double latitude, double longitude, float accuracy, Date created) {
        // Rejects a null Date up front, which is what lets hashCode call created.hashCode()
        // without its own null check.
        Intrinsics.checkNotNullParameter(created, "created");
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.created = created;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WaypointCoordinates)) {
            return false;
        }
        WaypointCoordinates coordinates = (WaypointCoordinates) other;
        // Double.compare and Float.compare treat NaN as equal to NaN and 0.0 as different from
        // -0.0. This matches the bit patterns that hashCode uses, so equal objects always hash
        // alike.
        if (Double.compare(this.latitude, coordinates.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, coordinates.longitude) != 0) {
            return false;
        }
        if (Float.compare(this.accuracy, coordinates.accuracy) != 0) {
            return false;
        }
        return Intrinsics.areEqual(this.created, coordinates.created);
    }

    @Override
    public final int hashCode() {
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        // Folds the fields in the order latitude, longitude, accuracy, created with multiplier 31.
        // Each double is reduced to an int by XOR-ing its high and low 32 bits.
        return this.created.hashCode() + ((Float.floatToIntBits(this.accuracy) + ((int) (longitudeBits ^ (longitudeBits >>> 32)) + (((int) (latitudeBits ^ (latitudeBits >>> 32))) * 31)) * 31) * 31);
    }

    @Override
    public final String toString() {
        return "WaypointCoordinates(latitude=" + this.latitude + ", longitude=" + this.longitude + ", accuracy=" + this.accuracy + ", created=" + this.created + ')';
    }
}
