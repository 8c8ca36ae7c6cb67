/*
 * Identifies a media item by one non-null handle string. Equality, hash code and the key in
 * SelvoTix all depend on that string alone, and its parcel form is just that string. Recreation
 * from a parcel goes through a ParcelCreatorFactory instance.
 */
package app.selvotix;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import parcel.ParcelCreatorFactory;
import text.StringFormatter;

// app.selvotix.LegacySelvoTix

//
// Media handle identified by a plain string.
//
public final class LegacySelvoTix extends SelvoTix {

	public static final Parcelable.Creator<LegacySelvoTix> CREATOR = new ParcelCreatorFactory(21);
	public final String handle;

	public LegacySelvoTix(final String handle) {
		super();
		Intrinsics.checkNotNullParameter(handle, "handle");
		this.handle = handle;
	}

	public int describeContents() {
		return 0;
	}

	public boolean equals(final Object other) {
		if (this == other) return true;
		if (!(other instanceof LegacySelvoTix)) return false;
		final LegacySelvoTix legacySelvoTix = (LegacySelvoTix) other;
		// areEqual is a null-safe equals, so two handles with equal text compare equal.
		if (!Intrinsics.areEqual(this.handle, legacySelvoTix.handle)) return false;
		return true;
	}

	public int hashCode() {
		return this.handle.hashCode();
	}

	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("SelvoTixLegacy(handle=");
		return StringFormatter.appendAndBuild(sb, this.handle, ")");
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		Intrinsics.checkNotNullParameter(dest, "out");
		// Only the handle is written, so the creator must read back exactly one string.
		dest.writeString(this.handle);
	}

}
