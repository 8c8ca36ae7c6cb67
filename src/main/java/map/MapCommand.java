/*
 * Wraps one camera-related map operation as a MapTask that always runs on the main thread. Each
 * constructor stores its argument in payload, and runOnMap casts payload back to the type that
 * kind implies, so kind and payload have to stay paired.
 */
package map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.drarozo.android.fw.tracking.ui.map.MapFragment;

import com.google.android.gms.maps.GoogleMap;
import app.ephemeris3.EphemerisFragment;
import app.ephemeris3.SearchMapFragment;
import logging.Logger2;
import flash.CameraChangeListener;

/**
 * The constructor sets kind. 0 fits the camera to bounds, 1 installs the EphemerisFragment camera
 * listener, and 2 registers a camera listener for SearchMapFragment. All kinds run
 * in mode 2.
 */
public final class MapCommand extends MapTask {
    public final Object payload;

    public final int kind; // 0,1,2

    public MapCommand(MapFragment mapFragment, LatLngBounds data1) {
        super(mapFragment, 2, "animateCamera");
        kind = 0;
        this.payload = data1;
    }

    public MapCommand(EphemerisFragment fragment) {
        super(fragment, 2, "setOnCameraChangeListener");
        kind = 1;
        this.payload = fragment;
    }

    public MapCommand(SearchMapFragment fragment) {
        super(fragment, 2, "onResume");
        kind = 2;
        this.payload = fragment;
    }


    @Override
    public final void runOnMap(GoogleMap host) {
        switch (kind) {
            case 0: {
                // Only the LatLngBounds constructor sets kind 0, so this cast matches what was
                // stored.
                LatLngBounds latLngBounds = (LatLngBounds) payload;

                try {
                    // Padding is 100 pixels on each side, and moveCamera jumps without animation.
                    // newLatLngBounds throws if the map has not been laid out yet; that and any
                    // other exception is only logged at debug level.
                    host.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
                } catch (Exception e) {
                    if (Logger2.level() > 0)
                        Logger2.debug("Exception during cluster click", e);
                }
                break;
            }
            case 1: {
                EphemerisFragment fragment = (EphemerisFragment) payload;
                host.setOnCameraChangeListener(fragment.mapListener);
                break;
            }
            default: {
                SearchMapFragment fragment = (SearchMapFragment) payload;
                // A new listener is built on every run and replaces whatever camera-change
                // listener the map held before.
                CameraChangeListener cameraChangeListener = new CameraChangeListener(fragment);
                host.setOnCameraChangeListener(cameraChangeListener);
                break;
            }
        }
    }
}
