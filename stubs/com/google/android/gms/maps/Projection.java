/*
 * Stand-in for Google Maps' Projection (play-services-maps): the region the map view shows for a
 * camera, in Web Mercator with 256 dp tiles (bearing and tilt ignored).
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final GoogleMap map;

    Projection(CameraPosition camera, GoogleMap map) {
        this.camera = camera;
        this.map = map;
    }

    /** Width and height of the map view in dp (256 each when it has no size yet). */
    static double[] sizeDp(GoogleMap map) {
        float density = map.view.getResources().getDisplayMetrics().density;
        double w = map.view.getWidth() > 0 ? map.view.getWidth() / density : 256;
        double h = map.view.getHeight() > 0 ? map.view.getHeight() / density : 256;
        return new double[] {w, h};
    }

    static double mercatorY(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return 0.5 * Math.log((1 + s) / (1 - s)) / (2 * Math.PI);
    }

    static double latitude(double y) {
        return Math.toDegrees(2 * Math.atan(Math.exp(y * 2 * Math.PI)) - Math.PI / 2);
    }

    public VisibleRegion getVisibleRegion() {
        double[] size = sizeDp(map);
        double world = 256 * Math.pow(2, camera.zoom);
        double halfLng = size[0] / world * 180;
        double y = mercatorY(camera.target.latitude);
        double north = latitude(y + size[1] / world / 2);
        double south = latitude(y - size[1] / world / 2);
        LatLng nearLeft = new LatLng(south, camera.target.longitude - halfLng);
        LatLng nearRight = new LatLng(south, camera.target.longitude + halfLng);
        LatLng farLeft = new LatLng(north, camera.target.longitude - halfLng);
        LatLng farRight = new LatLng(north, camera.target.longitude + halfLng);
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
