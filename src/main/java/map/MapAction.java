/*
 * Runs one of several map operations chosen by an integer code, on the map that MapTask hands in.
 * The constructor always asks for mode 2, so MapTask.run posts the work to the main thread, and it
 * derives a log tag from the code. runOnMap switches on the same code: 0 centers on the fragment's
 * last location, 1 cancels pending work and clears the map, 2 saves the camera to the default
 * shared preferences, 3 applies the stored map type, and any other code applies the location and
 * compass settings or asks for permissions.
 */
package map;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.fotoapp.R;

import com.google.android.gms.maps.GoogleMap;
import app.settings.ClusteringPrefs;
import logging.Logger2;
import android.preference.PreferenceManager;
import com.google.android.material.snackbar.Snackbar;
import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionHelper;
import com.google.android.gms.maps.CameraUpdateFactory;

public final class MapAction extends MapTask {
    /**
     * Operation code. Codes 4 and 5, and any value outside 0 to 3, all reach the default branch of
     * runOnMap.
     */
    public final int action;
    /**
     * Same fragment that MapTask.fragment holds, kept here for runOnMap.
     */
    public final MapFragment fragment2;

    public MapAction(MapFragment fragment, int action) {
        // The tag only labels the task. Code 0 and any unlisted code get centerMapOnMyLocation,
        // and code 5 shares that tag while running the default branch.
        super(fragment,
                2,
                action==4 ? "requestPermissions":
                        action==5 ? "centerMapOnMyLocation" :
                                action==3 ? "setMapType" :
                                        action==2 ? "saveMapCameraPositionToSharedPreferences" :
                                                action==1 ? "clearMap" : "centerMapOnMyLocation"
        );
        this.action = action;
        this.fragment2 = fragment;
    }

    @Override
    public final void runOnMap(GoogleMap host) {
        int action = this.action;

        MapFragment fragment = fragment2;

        switch (action) {
            case 0: {                 // Center map on my location
                try {
                    // Enabling the my-location layer throws SecurityException when location
                    // permission is missing. The catch below turns that into a Snackbar rather
                    // than letting it propagate.
                    host.setMyLocationEnabled(true);
                    Location location = fragment.lastLocation;
                    // With no known location the layer stays enabled but the camera stays where it
                    // is. Otherwise the camera jumps, without animation, to the fix at
                    // fragment.zoom.
                    if (location != null) {
                        host.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(location.getLatitude(),
                                                location.getLongitude()),
                                        fragment.zoom
                                ));
                    }
                } catch (SecurityException e) {
                    View vw = fragment.getView();
                    if (null != vw) {
                        // The Snackbar anchors on the coordinator view when the layout has one,
                        // else on the fragment root. Nothing is shown once the view is gone.
                        View coordinator = null;
                        View c = vw.findViewById(R.id.coordinator);
                        if (c instanceof CoordinatorLayout) coordinator = (CoordinatorLayout) c;
                        // Duration 0 is Snackbar.LENGTH_LONG.
                        Snackbar.make(
                                coordinator != null ? coordinator : vw,
                                "Some permissions are missing for correct map operation.",
                                0
                        ).show();
                    }
                }
                break;
            }
            case 1:            // Clear map
                        // Pending work is cancelled before the map is cleared.
                        fragment.pendingTasks.cancel();
                        fragment.pendingRequests.cancel();
                        fragment.pendingUpdates.cancel();
                        host.clear();

                        // currentTask is reset under fragment.lock, so the reset is ordered with
                        // any code that reads it while holding the same lock.
                        synchronized(fragment.lock) {
                            fragment.currentTask = null;
                        }
                break;
            case 2:             // Save camera params to shared preferences
                CameraPosition position = host.getCameraPosition();
                // getCameraPosition may return null here, and then nothing is written.
                if (null != position) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(fragment2.requireContext());
                    SharedPreferences.Editor prefEdit = pref.edit();

                    MapFragment.Companion companion = MapFragment.Companion;
                    LatLng latlng = position.target;

                    // Latitude and longitude are stored as strings so the whole double survives;
                    // for example 48.8566 is written as "48.8566". Zoom, bearing and tilt are
                    // stored as floats.
                    prefEdit.putString(
                            "MapFragment.mapCameraPosition.lat",
                            String.valueOf(latlng.latitude)
                    );
                    prefEdit.putString(
                            "MapFragment.mapCameraPosition.lng",
                            String.valueOf(latlng.longitude)
                    );

                    prefEdit.putFloat("MapFragment.mapCameraPosition.zoom", position.zoom);

                    prefEdit.putFloat("MapFragment.mapCameraPosition.bearing", position.bearing);

                    prefEdit.putFloat("MapFragment.mapCameraPosition.tilt", position.tilt);
                    // apply updates memory at once and writes to disk asynchronously, so the log
                    // line below does not mean the file is already on disk.
                    prefEdit.apply();
                    if (Logger2.level() > 0) Logger2.info("saveMapCameraPositionToSharedPreferences: saved to shared preferences", null);
                }
                break;
            case 3:            // Set map type
                ClusteringPrefs clusteringPrefs = new ClusteringPrefs();
                Context context =
                        fragment.getActivity();
                Intrinsics.checkNotNull(context);
                clusteringPrefs.getClass();
                // Reading the file named by getDefaultSharedPreferencesName gives the same
                // preferences as getDefaultSharedPreferences. The resource string is the fallback
                // when the key is absent.
                String mapType = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                        .getString("pref_key_map_type",
                                context.getResources().getString(R.string.map_type_default));
               // Values map to GoogleMap constants: "N" to MAP_TYPE_NORMAL (1), "S" to
               // MAP_TYPE_SATELLITE (2) and "T" to MAP_TYPE_HYBRID (4). Any other value, null
               // included, maps to MAP_TYPE_NONE (0), which shows no base tiles.
               host.setMapType(Intrinsics.areEqual(mapType,"N")?1:(Intrinsics.areEqual(mapType,"S")?2:(Intrinsics.areEqual(mapType,"T")?4:0)));
                break;
            default: {         // Apply location and compass settings, or ask for permissions
                PermissionHelper permissionHelper = fragment.permissionHelper;
                Context context2 = fragment.getContext();
                Intrinsics.checkNotNull(context2);
                // If any permission the helper lists is missing, only the permission request runs
                // and the map settings stay as they were.
                if(!PermissionHelper.hasPermissions(
                        context2,
                        permissionHelper.permissions)) {
                    fragment.requestLocationPermission();
                } else {
                    try {
                        // A SecurityException here is only logged, and the UI settings below are
                        // still applied.
                        host.setMyLocationEnabled(fragment.myLocationEnabled);
                    } catch (SecurityException e) {
                        if (Logger2.level() > 0)
                            Logger2.error("setGoogleMapMyLocation: insufficient permissions", e);
                    }
                    // The my-location button follows the same flag as the layer, so it is hidden
                    // whenever the layer is off.
                    com.google.android.gms.maps.UiSettings uiSettings = host.getUiSettings();
                    Intrinsics.checkNotNullExpressionValue(uiSettings, "googleMap.uiSettings");
                    uiSettings.setMyLocationButtonEnabled(fragment.myLocationEnabled);
                    uiSettings.setCompassEnabled(fragment.compassEnabled);
                }
                break;
            }
        }
    }
}
