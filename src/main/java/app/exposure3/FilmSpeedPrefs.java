/*
 * Reads the film speed type from private shared preferences. "manu" selects manufacturerType;
 * "iso", any other text or a missing key selects isoType. none is never returned.
 */
package app.exposure3;

import android.content.Context;
import android.content.SharedPreferences;

import text.StringFormatter;
import kotlin.jvm.internal.Intrinsics;

public final class FilmSpeedPrefs {
	public static FilmSpeedType getFilmSpeedType(Context context) {
		SharedPreferences sharedPrefs = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE);
		String string = sharedPrefs.getString("pref_key_film_speed_type", "");
		boolean isIso = Intrinsics.areEqual("iso", string);
		FilmSpeedType isoType = FilmSpeedType.isoType;
		if (isIso) {
			return isoType;
		}
		if (Intrinsics.areEqual((Object) "manu", (Object) string)) {
			return FilmSpeedType.manufacturerType;
		}
		return isoType;
	}
}
