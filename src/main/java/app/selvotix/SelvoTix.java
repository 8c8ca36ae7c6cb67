package app.selvotix;

import android.os.Parcelable;

import kotlin.NoWhenBranchMatchedException;

// app.selvotix.SelvoTix

//
// A parcelable handle that identifies a media file or resource.
//
// Its key is either the plain handle string or the MIME type
// and the content URI, each preceded by "|||".
//
public abstract class SelvoTix implements Parcelable {

	/**
	 * The key depends only on subclass fields. For example, MIME type M and URI U give "|||M|||U",
	 * while a legacy handle returns its string unchanged.
	 */
	public final String getKey() {
		String key;
		if (this instanceof LegacySelvoTix) {
			key = ((LegacySelvoTix) this).handle;
		} else if (this instanceof UriSelvoTix) {
			UriSelvoTix selvoTix = (UriSelvoTix) this;
			StringBuilder sb = new StringBuilder();
			sb.append("|||");
			sb.append(selvoTix.mimeType);
			sb.append("|||");
			sb.append(selvoTix.contentUri);
			key = sb.toString();
		} else {
			// Any other subclass is rejected with an exception.
			throw new NoWhenBranchMatchedException();
		}
		return key;
	}

}
