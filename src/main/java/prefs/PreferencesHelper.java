package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings live in the default shared preferences file of the package
 * (the file that androidx PreferenceManager and the preference screens use).
 * Callers name the same lookups in several ways; each name answers the same file.
 */
public final class PreferencesHelper {

	private PreferencesHelper() {
	}

	public static String getPreferencesName(Context context) {
		return context.getPackageName() + "_preferences";
	}

	public static String preferencesName(Context context) {
		return getPreferencesName(context);
	}

	public static String prefsName(Context context) {
		return getPreferencesName(context);
	}

	public static String getPrefsName(Context context) {
		return getPreferencesName(context);
	}

	public static String getSharedPreferencesName(Context context) {
		return getPreferencesName(context);
	}

	public static String getDefaultSharedPreferencesName(Context context) {
		return getPreferencesName(context);
	}

	public static String defaultSharedPreferencesName(Context context) {
		return getPreferencesName(context);
	}

	public static String defaultPreferencesName(Context context) {
		return getPreferencesName(context);
	}

	public static String getDefaultPreferencesName(Context context) {
		return getPreferencesName(context);
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
	}

	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return getPreferences(context);
	}

	public static SharedPreferences defaultSharedPreferences(Context context) {
		return getPreferences(context);
	}

	public static SharedPreferences get(Context context) {
		return getPreferences(context);
	}

	public static SharedPreferences from(Context context) {
		return getPreferences(context);
	}
}
