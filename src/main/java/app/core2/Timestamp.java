/*
 * Records a moment twice in microseconds: wall-clock time from System.currentTimeMillis and
 * elapsed realtime from SystemClock.elapsedRealtimeNanos. The elapsed-time methods subtract only
 * the elapsed-realtime values, so changes to the wall clock don't affect durations. It is written
 * to a parcel as two longs, wall time first and then uptime.
 */
package app.core2;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import parcels.ParcelCreatorFactory;

public final class Timestamp implements Parcelable {
    public static final Parcelable.Creator<Timestamp> CREATOR = new ParcelCreatorFactory(13);
    public long uptimeMicros;
    public long wallTimeMicros;

    public Timestamp() {
        // Milliseconds convert exactly, so 1500 ms becomes 1500000 µs; nanoseconds are truncated,
        // so 2500 ns becomes 2 µs.
        this(TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis()), TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos()));
    }

    public final long getElapsedMicros() {
        // Takes a fresh reading on each call. For example, a stamp taken 3000 µs of elapsed
        // realtime ago returns 3000.
        return new Timestamp().uptimeMicros - this.uptimeMicros;
    }

    public final long elapsedMicrosUntil(Timestamp timestamp) {
        return timestamp.uptimeMicros - this.uptimeMicros;
    }

    public final long getWallTimeMicros() {
        return this.wallTimeMicros;
    }

    /**
     * Resets both fields in place, so earlier durations measured from this object change meaning.
     */
    public final void updateNow() {
        this.wallTimeMicros = TimeUnit.MILLISECONDS.toMicros(System.currentTimeMillis());
        this.uptimeMicros = TimeUnit.NANOSECONDS.toMicros(SystemClock.elapsedRealtimeNanos());
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.wallTimeMicros);
        // Anything that reads this parcel must read the wall time first, then the uptime.
        parcel.writeLong(this.uptimeMicros);
    }

    public Timestamp(long j, long j2) {
        this.wallTimeMicros = j;
        this.uptimeMicros = j2;
    }
}
