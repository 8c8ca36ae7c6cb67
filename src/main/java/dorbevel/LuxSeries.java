package dorbevel;

import android.os.Parcel;
import android.os.Parcelable;

import hl.u_2;

import app.core.m0_2;

import java.io.Serializable;

import parcels.ParcelCreatorFactory;

/**
 * Values in `data` are log2 lux samples by slot. Slot i is plotted at x = -i, so slot 0 sits at
 * the right edge.
 */
public final class LuxSeries implements u_2, GraphSeries, Serializable, Parcelable {
    public static final LuxSeriesCompanion Companion = new LuxSeriesCompanion();
    public static final Parcelable.Creator<LuxSeries> CREATOR = new
            ParcelCreatorFactory(0x13);

    public final FloatArrayParcelable data;
    public final String title;
    public Float lastValue;
    public boolean dirty;
    public long lastTime;
    public final long intervalMs;

    public LuxSeries(int windowSize) {
        dirty = true;
        title = "Lux";
        intervalMs = 1000L;
        data = new FloatArrayParcelable(windowSize);
    }

    /**
     * Read order must match writeToParcel: data, title, lastValue, dirty, lastTime, intervalMs.
     * Missing data becomes an empty buffer and a missing title becomes "".
     */
    public LuxSeries(Parcel parcel) {
        dirty = true;
        FloatArrayParcelable parcelable = (FloatArrayParcelable)
                parcel.readParcelable(FloatArrayParcelable.class.getClassLoader());
        this.data = parcelable != null ? parcelable : new FloatArrayParcelable(0);
        String name = parcel.readString();
        this.title = name != null ? name : "";
        // Never null after unparcelling; a null lastValue was written as 0.
        this.lastValue = parcel.readFloat();
        this.dirty = parcel.readInt() != 0;
        this.lastTime = parcel.readLong();
        this.intervalMs = parcel.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Number a(int index) {
        return -index;
    }

    @Override
    public final Number d(int index) {
        Serializable element;
        m0_2 buffer = this.data;
        int position = index;
        synchronized (buffer.b) {
            Serializable[] values = (Serializable[]) buffer.a;
            element = values[position];
        }

        Serializable stored = element;
        Number number = (Float) stored;
        return number != null ? number : 0;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int size() {
        return this.data.j();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        coroutines.Preconditions.m(dest, "dest");
        // The field order here must match the Parcel constructor.
        dest.writeParcelable(this.data, 0);
        dest.writeString(this.title);
        Float value = this.lastValue;
        dest.writeFloat(value != null ? value : 0.0F);
        int dirtyFlag = dirty ? 1 : 0;
        dest.writeInt(dirtyFlag);
        dest.writeLong(this.lastTime);
        dest.writeLong(this.intervalMs);
    }
}
