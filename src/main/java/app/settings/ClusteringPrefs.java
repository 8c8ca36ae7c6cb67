/*
 * Reads whether map marker clustering is on from private shared preferences, defaulting to true
 * when the key was never written.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import text.StringFormatter;

public final class ClusteringPrefs {
  public static boolean isMarkerClusteringEnabled(Context context) {
    SharedPreferences prefs = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE);
    return prefs.getBoolean("pref_key_map_marker_clustering", true);
  }
}
