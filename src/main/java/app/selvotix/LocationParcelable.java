package app.selvotix;

import android.location.Location;
import android.os.Parcelable;

// app.selvotix.LocationParcelable

//
// Geo location that can be written to a parcel.
//
public interface LocationParcelable extends Parcelable, Cloneable /* java.lang.Cloneable */ {

	/**
	 * Returns the location this parcelable holds.
	 */
	Location getLocation();

}
