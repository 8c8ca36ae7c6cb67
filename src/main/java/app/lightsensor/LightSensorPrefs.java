/*
 * Stores whether light-sensor publishing runs in the background as a string in the app's default
 * shared preferences, with "B" for true and "S" for false. The setter reads the current value
 * first and writes only on a change.
 */
package app.lightsensor;

import android.content.Context;
import android.content.SharedPreferences;

import text.StringFormatter;
import android.preference.PreferenceManager;
import kotlin.jvm.internal.Intrinsics;

public final class LightSensorPrefs {

  public static void setPublishInBackground(Context context, boolean value) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Returning early skips a needless write. apply() below saves asynchronously.
    if (isPublishInBackground(context) == value) {
      return;
    }
    String value2;
    SharedPreferences.Editor edit = context
        .getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit();
    LightSensorPreferencesFragment.Companion companion = LightSensorPreferencesFragment.Companion;
    if (value) {
      value2 = "B";
    } else {
      value2 = "S";
    }
    edit.putString("pref_key_lightsensor_publish_in_background", value2).apply();
  }

  public static boolean isPublishInBackground(Context context) {
    SharedPreferences preferences = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE);
    LightSensorPreferencesFragment.Companion companion = LightSensorPreferencesFragment.Companion;
    // A missing entry defaults to "S" and reads as false. Any value other than "S" reads as true.
    String string =
        preferences.getString("pref_key_lightsensor_publish_in_background", "S");
    if (Intrinsics.areEqual(string, "S")) {
      return false;
    }
    Intrinsics.areEqual(string, "B");
    return true;
  }
}
