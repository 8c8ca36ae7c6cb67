/*
 * Parcelable search term holding a value, a label and a hint, written to a parcel in that order
 * and created through ParcelCreator(16).
 */
package app.kml2;

import android.os.Parcel;
import android.os.Parcelable;

import app.nearby.service.ParcelCreator;

public final class SearchTerm implements Parcelable {

	public String value;
	public String label;
	public String hint;
	
	public static final SearchTermCompanion Companion = new SearchTermCompanion();

	public static final Parcelable.Creator<SearchTerm> CREATOR = new ParcelCreator(16);

	public String getTrimmedValue() {
		return value;
	}

	public void setTrimmedValue(String string) {
		// Trimming happens only when setting. The getter returns the stored value unchanged, and a
		// null input stays null.
		this.value = ((string != null) ? string.trim() : null);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
		dest.writeString(label);
		dest.writeString(hint);
	}
}
