/*
 * Parcelable description of a place: an id, a search keyword, a name, a city, a region and a
 * location. The fields are written to a parcel one by one in that order, and instances are created
 * through ParcelCreator(15).
 */
package app.kml2;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;

import text.StringFormatter;


public final class PlaceInfo implements Parcelable {

	public String id;
	public SearchTerm keyword;
	public String name;
	public String city;
	public String region;
	public Location location;

	public static final PlaceInfoCompanion Companion = new PlaceInfoCompanion();
	
	public static final Parcelable.Creator<PlaceInfo> CREATOR = new ParcelCreator(15);

	/**
	 * The text fields start empty so toString can read region safely; the int constructor leaves
	 * them null.
	 */
	public PlaceInfo() {
		super();
		name = "";
		city = "";
		region = "";
	}

	// leaves all fields unset
	public PlaceInfo(int unused) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		String reg = "";
		// For example, name "Lyon" with region "Rhône" gives "Lyon (Rhône)", while an empty region
		// gives "Lyon/".
		if(!(region.length() == 0)) {
			reg = StringFormatter.concat(" (", region, ")");
		}else {
			reg = "/";
		}
		return StringFormatter.concat(name, reg);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The creator must read the fields back in exactly this order.
		dest.writeString(id);
		dest.writeParcelable(keyword, 0);
		dest.writeString(name);
		dest.writeString(city);
		dest.writeString(region);
		dest.writeParcelable(location, 0);
	}
}
