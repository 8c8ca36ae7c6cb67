/* Stand-in for Google Maps' CameraUpdateFactory (play-services-maps): the camera moves the app asks for. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((from, map) -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate((from, map) -> new CameraPosition(target, zoom, from.tilt, from.bearing));
    }

    /**
     * The camera that shows the bounds within the view less the padding (px), north up; as on a
     * device, moving by it before the map view has a size throws IllegalStateException.
     */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((from, map) -> {
            if (map.view.getWidth() == 0 || map.view.getHeight() == 0) {
                throw new IllegalStateException("Map size can't be 0: the map view has not been laid out yet");
            }
            double[] size = Projection.sizeDp(map);
            float density = map.view.getResources().getDisplayMetrics().density;
            double w = Math.max(1, size[0] - 2 * padding / density);
            double h = Math.max(1, size[1] - 2 * padding / density);
            double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
            if (lngSpan < 0) {
                lngSpan += 360;
            }
            double ySpan = Projection.mercatorY(bounds.northeast.latitude) - Projection.mercatorY(bounds.southwest.latitude);
            double zoomX = lngSpan > 0 ? Math.log(w * 360 / (256 * lngSpan)) / Math.log(2) : 21;
            double zoomY = ySpan > 0 ? Math.log(h / (256 * ySpan)) / Math.log(2) : 21;
            float zoom = (float) Math.max(2, Math.min(21, Math.min(zoomX, zoomY)));
            return new CameraPosition(bounds.getCenter(), zoom, 0f, 0f);
        });
    }
}
