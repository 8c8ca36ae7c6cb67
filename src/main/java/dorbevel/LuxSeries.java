/*
 * Holds one window of log-lux samples for the graph, one slot per intervalMs, with slot 0 the
 * newest at x = 0 and slot i at x = -i. It implements XYSeries for plotting and Parcelable so the
 * history survives a parcel round-trip. LightSensorChart writes the slots, and the plot reads them
 * back through getY.
 */
package dorbevel;

import android.os.Parcel;
import android.os.Parcelable;

import com.androidplot.xy.XYSeries;

import app.core.CallbackTarget;
import com.drarozo.android.fw.lightsensor.graph.FloatSeriesArray;

import java.io.Serializable;

import parcel.ParcelCreatorFactory;

public final class LuxSeries implements XYSeries, GraphSeries, Serializable, Parcelable {
    public static final LuxSeriesCompanion Companion = new LuxSeriesCompanion();
    public static final Parcelable.Creator<LuxSeries> CREATOR = new
            ParcelCreatorFactory(0x13);

    public final FloatSeriesArray data;
    public final String title;
    public Float lastValue;
    /**
     * True until the first sample, which may then seed every slot.
     */
    public boolean dirty;
    public long lastTime;
    public final long intervalMs;

    public LuxSeries(int windowSize) {
        dirty = true;
        title = "Lux";
        intervalMs = 1000L;
        // Starts with windowSize slots, all 0.
        data = new FloatSeriesArray(windowSize, 0f);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; a missing array becomes an
     * empty one and a missing title an empty string.
     */
    public LuxSeries(Parcel parcel) {
        dirty = true;
        FloatSeriesArray parcelable = (FloatSeriesArray)
                parcel.readParcelable(FloatSeriesArray.class.getClassLoader());
        this.data = parcelable != null ? parcelable : new FloatSeriesArray(0, 0f);
        String name = parcel.readString();
        this.title = name != null ? name : "";
        // A null lastValue was written as NaN and reads back as null.
        float value = parcel.readFloat();
        this.lastValue = Float.isNaN(value) ? null : value;
        this.dirty = parcel.readInt() != 0;
        this.lastTime = parcel.readLong();
        this.intervalMs = parcel.readLong();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final Number getX(int index) {
        return -index;
    }

    @Override
    public final Number getY(int index) {
        Serializable element;
        CallbackTarget buffer = this.data;
        int position = index;
        // Reads under the buffer lock that addSample and setDomainWindow write under.
        synchronized (buffer.lock) {
            Serializable[] values = (Serializable[]) buffer.values;
            element = values[position];
        }

        Serializable stored = element;
        Number number = (Float) stored;
        // Empty slots, such as those added when the window grows, plot as 0.
        return number != null ? number : 0;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int size() {
        return this.data.size();
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(this.data, 0);
        dest.writeString(this.title);
        Float value = this.lastValue;
        dest.writeFloat(value != null ? value : Float.NaN);
        int dirtyFlag = dirty ? 1 : 0;
        dest.writeInt(dirtyFlag);
        dest.writeLong(this.lastTime);
        dest.writeLong(this.intervalMs);
    }
}
