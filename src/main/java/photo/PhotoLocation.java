package photo;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.Date;

import app.nearby.service.ParcelCreator;

/**
 * Parcelable IndexedLocation that also carries photo category, status, priority, time, position
 * and accuracy.
 */
public final class PhotoLocation extends IndexedLocation {

    public static final PhotoLocationCompanion Companion = new PhotoLocationCompanion();
    public static final Parcelable.Creator<PhotoLocation> CREATOR = new ParcelCreator(22);
    public int categoryId;
    public int statusCode;
    public int priority;
    public Date timestamp;
    public LatLng latLng;
    public double accuracy;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dest, "dest");
        // Parent fields are written first; any reader must consume them in the same order before
        // the fields below.
        super.writeToParcel(dest, i);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.statusCode);
        dest.writeInt(this.priority);
        Date date = this.timestamp;
        // A null timestamp is written as 0, so after reading it cannot be told apart from the
        // epoch.
        dest.writeLong(date == null ? 0L : date.getTime());
        dest.writeParcelable(this.latLng, 0);
        dest.writeDouble(this.accuracy);
    }

    public PhotoLocation(int i, Location location) {
        super(i, location);
    }

    public PhotoLocation(Parcel parcel) {
        super(parcel);
    }
}
