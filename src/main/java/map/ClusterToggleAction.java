package map;

import android.content.SharedPreferences;
import android.view.View;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.preference.PreferenceManager;

/**
 * Runs once the marker-groups hint is closed: switches marker clustering on or off, as the map's
 * clustering button does; the marker sets follow the setting.
 */
public final class ClusterToggleAction implements Function1<Object, Unit> {
    public final MapFragment fragment;
    public final View button;

    public ClusterToggleAction(MapFragment fragment, View button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public Unit invoke(Object ignored) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());
        boolean clustering = prefs.getBoolean("pref_key_map_marker_clustering", true);
        prefs.edit().putBoolean("pref_key_map_marker_clustering", !clustering).apply();
        return Unit.INSTANCE;
    }
}
