/*
 * Turns lists of data into cluster items on the fragment's ClusterManager, and back, in one of
 * three modes fixed at construction. Mode 0 handles located media items and audio recordings, mode
 * 1 handles placemarks, and any other value handles track start and end points. createMarkers
 * builds an item for each usable entry, adds it to the manager when there is one, reclusters, and
 * returns a map from each item to its source entry. removeMarker takes an item off the manager,
 * and onMarkerAdded moves the fragment's camera to an entry's location.
 */
package map;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.drarozo.fotoapp.R;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.maps.android.clustering.ClusterManager;
import app.cluster2.LocationItem;
import app.cluster2.MediaLocationItem;
import app.cluster2.TitledItem;
import app.cluster2.TrackingMarker;
import com.google.android.gms.maps.GoogleMap;
import app.kml2.PlaceInfo;
import app.selvotix.LocationParcelable;
import app.selvotix.UriSelvoTix;
import app.playback.AudioRecording;
import app.settings.ClusteringPrefs;
import logging.Logger2;
import android.preference.PreferenceManager;
import media.MediaItem;
import kotlin.jvm.internal.Intrinsics;
import com.google.maps.android.clustering.ClusterItem;

public final class MapOverlayHandler implements MarkerCallback {
    public final MapFragment fragment;
    /**
     * Selects the data type every method expects. A list or item of the wrong type fails with
     * ClassCastException.
     */
    public final int mode;
    public MapOverlayHandler(MapFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final HashMap createMarkers(ArrayList list) {
        switch(mode) {
            case 0: {               // Media items with a location
                Intrinsics.checkNotNullParameter(list, "infoList");
                // If mapHolder yields no map, no item is made for any entry. cluster() still runs
                // once per entry, and the returned map is empty.
                GoogleMap map = fragment.mapHolder.exchange(null);
                HashMap markerInfo = new HashMap();
                // The list must be non-null, or checkNotNullParameter throws. An empty list gives
                // an empty result.
                for (LocationParcelable locationParcelable : (ArrayList<LocationParcelable>) list) {
                    if (null != map) {
                        Location location = locationParcelable.getLocation();

                        MediaLocationItem markerOptions;
                        // An AudioRecording gets item type 0 and a MediaItem gets type 1, labelled
                        // with its handle's name or null. The AudioRecording test comes first, and
                        // any other entry is skipped.
                        if (locationParcelable instanceof AudioRecording) {
                            UriSelvoTix uriSelvoTix = ((AudioRecording) locationParcelable).selvoTix;
                            String name = null != uriSelvoTix ? uriSelvoTix.getName() : null;
                            markerOptions = new MediaLocationItem(0, location, name);
                        } else if (locationParcelable instanceof MediaItem) {
                            UriSelvoTix uriSelvoTix = ((MediaItem) locationParcelable).handle;
                            String name = null != uriSelvoTix ? uriSelvoTix.getName() : null;
                            markerOptions = new MediaLocationItem(1, location, name);
                        } else {
                            markerOptions = null;
                        }
                        if (null != markerOptions) {
                            ClusterManager clusterManager =
                                    fragment.clusterManager;
                            if (null != clusterManager) {
                                clusterManager.addItem(markerOptions);
                            }
                            // The entry is recorded in the result even when there is no
                            // ClusterManager, so the caller can still map items back to data.
                            markerInfo.put(markerOptions, locationParcelable);
                        }
                    }
                    // Reclustering runs inside the loop, so a list of n entries triggers n
                    // cluster() calls.
                    ClusterManager clusterManager2 =
                            fragment.clusterManager;
                    if (null != clusterManager2) {
                        clusterManager2.cluster();
                    }
                }

                return markerInfo;
            }
            case 1: {               // Placemarks
                Intrinsics.checkNotNullParameter(list, "infoList");
                fragment.mapHolder.exchange(null);
                HashMap markerInfo = new HashMap();
                for (PlacemarkInfo placemarkInfo : (ArrayList<PlacemarkInfo>) list) {
                    Bitmap bitmap;
                    // Icons are rescaled to the marker size preference, a dp value stored as a
                    // string. A placemark without an icon gets a null bitmap.
                    if (null != placemarkInfo.getIcon()) {            // scaled bitmap...
                        Context context =
                                fragment.getActivity();
                        Intrinsics.checkNotNull(context);

                        ClusteringPrefs clusteringPrefs = new ClusteringPrefs();
                        Context context2 = fragment.getActivity();
                        Intrinsics.checkNotNull(context2);
                        clusteringPrefs.getClass();

                        String string = context2.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context2), Context.MODE_PRIVATE)
                                .getString("pref_key_map_marker_size",
                                        context2.getResources().getString(R.string.map_marker_medium));
                        Intrinsics.checkNotNull(string);
                        // The dp size becomes pixels rounded to the nearest whole number: 32 dp at
                        // density 2.625 gives 84.0 + 0.5, which truncates to 84. A non-numeric
                        // preference throws NumberFormatException.
                        double height = (int) (Integer.parseInt(string)
                                * context.getResources().getDisplayMetrics().density + 0.5F);
                        Bitmap bOriginal = placemarkInfo.getIcon();
                        // The width keeps the icon's aspect ratio in double arithmetic. A 48 x 64
                        // (width x height) icon scaled to height 84 gets width 84 / 64 * 48 = 63.
                        // Filtering is off.
                        bitmap =
                                Bitmap.createScaledBitmap(
                                        bOriginal,
                                        (int) (height / bOriginal.getHeight() * bOriginal.getWidth()),
                                        (int) height,
                                        false);
                    } else {
                        bitmap = null;
                    }

                    PlaceInfo placeInfo = placemarkInfo.getPlacemark();
                    Location location = placeInfo.location;
                    // A placemark without a location yields no item, and its scaled bitmap is
                    // dropped.
                    if (null != location) {
                        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                        String s = placeInfo.region;
                        // The region must not be null. It is parsed as HTML into the marker
                        // snippet, in legacy mode on API 24 and up.
                        Intrinsics.checkNotNullParameter(s, "str");
                        Spanned snippet;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            snippet = Html.fromHtml(s, Html.FROM_HTML_MODE_LEGACY);
                            Intrinsics.checkNotNullExpressionValue(snippet, "{\n            Html.fromH\u2026ML_MODE_LEGACY)\n        }");
                        } else {
                            snippet = Html.fromHtml(s);
                            Intrinsics.checkNotNullExpressionValue(snippet, "{\n            Html.fromHtml(str)\n        }");
                        }

                        // The item carries the placemark name as its title, the scaled icon, and
                        // the HTML-rendered region as its snippet.
                        TitledItem markerOptions =
                                new TitledItem(
                                        latLng,
                                        placeInfo.name
                                );
                        markerOptions._icon = bitmap;
                        markerOptions.snippet = snippet;

                        ClusterManager clusterManager =
                                fragment.clusterManager;
                        if (null != clusterManager) {
                            clusterManager.addItem(markerOptions);
                        }
                        markerInfo.put(markerOptions, placemarkInfo);
                    }
                }

                // For placemarks, cluster() runs once after the loop, and a failure there is
                // caught and logged at debug level.
                try {
                    ClusterManager clusterManager = fragment.clusterManager;
                    if (null != clusterManager) {
                        clusterManager.cluster();
                    }
                } catch (Exception e) {
                    if (Logger2.level() > 0) Logger2.debug("cluster() failed", e);
                }
                return markerInfo;
            }
            default: {           // Track start and end points
                Intrinsics.checkNotNullParameter(list, "data");
                HashMap markerInfo = new HashMap();
                fragment.mapHolder.exchange(null);
                for (TrackMarkerData markerData : (ArrayList<TrackMarkerData>) list) {

                    TrackEndpoint t = markerData.getMarker();
                    TrackingMarker markerOptions = null;

                    // A null endpoint maps to -1 and gets no marker. Case 1 builds a
                    // TrackingMarker with 1 (START) and case 2 one with 0 (END).
                    switch (null == t ? -1 : t.ordinal() + 1) {
                        case 1: {
                            // Start and end points must carry a location, and the fragment must
                            // have a context; otherwise Intrinsics.checkNotNull throws.
                            LatLng location = markerData.location;
                            Intrinsics.checkNotNull(location);
                            Context context1 = fragment.getContext();
                            Intrinsics.checkNotNull(context1);
                            markerOptions =
                                    new TrackingMarker(location, context1, 1);
                            break;
                        }
                        case 2: {
                            LatLng location = markerData.location;
                            Intrinsics.checkNotNull(location);
                            Context context1 = fragment.getContext();
                            Intrinsics.checkNotNull(context1);
                            markerOptions =
                                    new TrackingMarker(location, context1, 0);
                            break;
                        }
                    }
                    if (null != markerOptions) {
                        ClusterManager clusterManager =
                                fragment.clusterManager;

                        if (null != clusterManager) {
                            clusterManager.addItem(markerOptions);
                        }

                        // Entries with a null endpoint are left out of the result map.
                        markerInfo.put(markerOptions, markerData);
                    }
                }
                // Track markers recluster once, after all of them are added.
                ClusterManager clusterManager =
                        fragment.clusterManager;
                if (null != clusterManager) {
                    clusterManager.cluster();
                }
                return markerInfo;
            }
        }
    }

    @Override
    public final void removeMarker(ClusterItem clusterItem) {
        LocationItem locationItem;
        switch(mode) {
            case 0: {
                // Mode 0 expects a LocationItem and the other modes expect a TitledItem. With no
                // ClusterManager the call does nothing.
                locationItem = (LocationItem) clusterItem;
                Intrinsics.checkNotNullParameter(locationItem, "marker");
                ClusterManager clusterManager =
                        fragment.clusterManager;
                if (null != clusterManager) {
                    clusterManager.removeItem(locationItem);
                }
                break;
            }
            case 1: {
                TitledItem titledItem =
                        (TitledItem) clusterItem;
                Intrinsics.checkNotNullParameter(titledItem, "marker");
                ClusterManager clusterManager =
                        fragment.clusterManager;
                if (null != clusterManager) {
                    clusterManager.removeItem(titledItem);
                }
                break;
            }
            default: {
                TitledItem titledItem =
                        (TitledItem) clusterItem;
                Intrinsics.checkNotNullParameter(titledItem, "marker");
                ClusterManager clusterManager =
                        fragment.clusterManager;
                if (null != clusterManager) {
                    clusterManager.removeItem(titledItem);
                }
                break;
            }
        }
    }

    @Override
    public final void onMarkerAdded(Object data) {
        LatLng position;
        CameraPosition cameraPosition;
        switch(mode) {
            case 0: {
                LocationParcelable locationParcelable = (LocationParcelable) data;

                Intrinsics.checkNotNullParameter(locationParcelable, "data");
                Location location = locationParcelable.getLocation();
                // An entry without a location leaves the camera where it is.
                if (location != null) {
                    MapFragment mapFragment = fragment;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                    mapFragment.getClass();
                    // The camera moves to the point with zoom 0, tilt 0 and bearing 0, so it shows
                    // the widest zoom level centered there rather than keeping the current zoom.
                    cameraPosition = new CameraPosition(latLng, 0, 0, 0);
                    mapFragment.moveCamera(cameraPosition);
                }
                break;
            }
            case 1: {
                PlacemarkInfo mediaInfo = (PlacemarkInfo) data;
                Intrinsics.checkNotNullParameter(mediaInfo, "data");
                Location location = mediaInfo.getPlacemark().location;
                if (location != null) {
                    MapFragment mapFragment = fragment;
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

                    mapFragment.getClass();
                    cameraPosition = new CameraPosition(latLng, 0, 0, 0);
                    mapFragment.moveCamera(cameraPosition);
                }
                break;
            }
            default: {
                TrackMarkerData markerData = (TrackMarkerData) data;
                Intrinsics.checkNotNullParameter(markerData, "data");
                MapFragment mapFragment = fragment;
                // Track data must have a location; a null one makes Intrinsics.checkNotNull throw.
                position = markerData.location;
                Intrinsics.checkNotNull(position);
                mapFragment.getClass();
                cameraPosition = new CameraPosition(position, 0, 0, 0);
                mapFragment.moveCamera(cameraPosition);
                break;
            }
        }
    }
}
