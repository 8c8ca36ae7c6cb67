/*
 * Classifies incoming intents by action and by exact, case-sensitive MIME type match against
 * PlacesFragment's type lists. isSendIntent accepts the send, view and multi-send actions. It then
 * falls back to isImageIntent, which checks only the type against kmzMimeTypes.
 */
package app.document;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

public final class IntentUtils {
	public static boolean isImageIntent(Intent intent) {
		String intentType = intent.getType();
		// A null or empty type never matches; the intent itself must be non-null here.
		if (intentType == null) return false;
		if (intentType.length()==0) return false;
		boolean found = false;
		for (String imageType:PlacesFragment.kmzMimeTypes) {
			if (Intrinsics.areEqual(intentType,imageType)) {
				found = true;
				break;
			}
		}
		return found;
	}

	public static boolean isSendIntent(Intent intent) {
		if ((intent==null) || (intent.getAction()==null)) return false;
		if (
				!(Intrinsics.areEqual(intent.getAction(),Intent.ACTION_SEND)
				||Intrinsics.areEqual(intent.getAction(),Intent.ACTION_VIEW)
				||Intrinsics.areEqual(intent.getAction(),Intent.ACTION_SEND_MULTIPLE))
				) {
			return false;
		}
		if (intent.getType()==null) return false;
		String intentType = intent.getType();
		boolean found = false;
		if (intentType!=null && intentType.length()!=0) {
			for (String sendType:PlacesFragment.mimeTypes) {
				if (Intrinsics.areEqual(intentType,sendType)) {
					found = true;
					break;
				}
			}
		}
		// A type not in mimeTypes still passes when it appears in kmzMimeTypes.
		if (found) return true;
		return isImageIntent(intent);
	}
}
