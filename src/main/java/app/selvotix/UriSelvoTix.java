/*
 * Identifies content by a required URI and MIME type. Both fields take part in equals and hashCode
 * and are written to a parcel in that order. Content is opened through the context's
 * ContentResolver. openDescriptor hands back the raw descriptor and rethrows a missing file
 * unchecked, while isReadable turns any open failure into false and closes what it opened. Debug
 * logging runs only when Logger2.level() is above 0.
 */
package app.selvotix;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import parcel.ParcelCreatorFactory;

import java.io.FileNotFoundException;
import java.io.IOException;

// app.selvotix.UriSelvoTix

//
// SelvoTix with a wrapped URI.
//
public final class UriSelvoTix extends SelvoTix {

	public static final Parcelable.Creator<UriSelvoTix> CREATOR = new ParcelCreatorFactory(22);
	public final Uri contentUri;
	public final String mimeType;

	public UriSelvoTix(final Uri contentUri, final String mimeType) {
		super();
		Intrinsics.checkNotNullParameter(contentUri, "contentUri");
		Intrinsics.checkNotNullParameter(mimeType, "mimeType");
		this.contentUri = contentUri;
		this.mimeType = mimeType;
		if (Logger2.level() > 0) Logger2.debug("create: " + this, null);
	}

	public final boolean isReadable(final Context context) {
		Intrinsics.checkNotNullParameter(context, "context");
		boolean result;
		ParcelFileDescriptor descriptor = null;
		try {
			// The descriptor is opened only to test access and is closed just below.
			descriptor = this.openDescriptor(context, "r");
			result = true;
		}
		catch (Exception e) {
			if (Logger2.level() > 0) Logger2.debug("fileReadable: Can't open MH=" + this, e);
			result = false;
		}
		if (descriptor != null) {
			try {
				descriptor.close();
			} catch (IOException e) {
				// A failure while closing is rethrown unchecked rather than turned into false.
				throw sneakyThrow(e);
			}
		}
		if (Logger2.level() > 0) Logger2.debug("fileReadable: returns " + result + " (uri=" + this.contentUri + ")", null);
		return result;
	}

	public final String getName() {
		String path2 = this.contentUri.getUserInfo();
		if (path2 == null) path2 = this.contentUri.getPath();
		String s = path2;
		if (s == null) {
			if (Logger2.level() > 0) Logger2.debug("name: returns " + this + " (uri=" + this.contentUri + ")", null);
			s = "";
		}
		return s;
	}

	public final ParcelFileDescriptor openDescriptor(final Context context, final String mode) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(mode, "mode");
		try {
			// The mode is passed to ContentResolver as is; isReadable uses "r".
			return context.getContentResolver().openFileDescriptor(this.contentUri, mode);
		} catch (FileNotFoundException e) {
			// The FileNotFoundException escapes undeclared, so a caller catching Exception still
			// receives it.
			throw sneakyThrow(e);
		}
	}

	public int describeContents() {
		return 0;
	}

	public boolean equals(final Object other) {
		if (this == other) return true;
		if (!(other instanceof UriSelvoTix)) return false;
		final UriSelvoTix uriSelvoTix = (UriSelvoTix) other;
		if (!Intrinsics.areEqual(this.contentUri, uriSelvoTix.contentUri)) return false;
		if (!Intrinsics.areEqual(this.mimeType, uriSelvoTix.mimeType)) return false;
		return true;
	}

	public int hashCode() {
		// The hash is the MIME hash plus 31 × the URI hash, built from the same two fields that
		// equals compares.
		return this.mimeType.hashCode() + this.contentUri.hashCode() * 31;
	}

	public String toString() {
		final StringBuilder sb = new StringBuilder();
		sb.append("[uri=");
		sb.append(this.contentUri);
		sb.append(", mime=");
		sb.append(this.mimeType);
		sb.append("]");
		return sb.toString();
	}

	public void writeToParcel(final Parcel dest, final int flags) {
		Intrinsics.checkNotNullParameter(dest, "out");
		// The URI is written before the MIME type, so the creator must read them back in that
		// order.
		dest.writeParcelable(this.contentUri, flags);
		dest.writeString(this.mimeType);
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
		// The generic cast is erased, so the checked exception is thrown unchanged; the return
		// type only lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
