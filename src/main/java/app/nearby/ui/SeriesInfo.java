/*
 * Pairs a chart series with its colour slot so the pair can be written to a Parcel. Two instances
 * are equal only when both series and slot match. hashCode is the series hash times 31 plus the
 * slot, so a series hashing to 10 in slot 2 gives 312.
 */
package app.nearby.ui;

import android.os.Parcel;
import android.os.Parcelable;

import dorbevel.GraphSeries;
import parcel.ParcelCreatorFactory;

public final class SeriesInfo implements Parcelable {
    public static final Parcelable.Creator<SeriesInfo> CREATOR = new ParcelCreatorFactory(17);
    public final GraphSeries series;
    public final int slot;

    public SeriesInfo(int i, GraphSeries graphSeries) {
        this.series = graphSeries;
        this.slot = i;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesInfo)) {
            return false;
        }
        SeriesInfo seriesInfo = (SeriesInfo) obj;
        if (!this.series.equals(seriesInfo.series) || this.slot != seriesInfo.slot) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return (this.series.hashCode() * 31) + this.slot;
    }

    @Override
    public final String toString() {
        return "SeriesInfo(series=" + this.series + ", slot=" + this.slot + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The series goes first and the slot second; whatever reads the parcel has to take them in
        // that order. The series must implement Parcelable, or the cast fails.
        parcel.writeParcelable((Parcelable) this.series, i);
        parcel.writeInt(this.slot);
    }
}
