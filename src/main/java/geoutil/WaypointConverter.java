package geoutil;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import app.track.Waypoint;

/**
 * Turns stored waypoints into map positions, in the same order.
 */
public final class WaypointConverter {

    private WaypointConverter() {
    }

    /** Waypoints without coordinates are skipped. */
    public static ArrayList<LatLng> toLatLngs(List waypoints) {
        ArrayList<LatLng> points = new ArrayList<>(waypoints.size());
        for (Object o : waypoints) {
            Waypoint waypoint = (Waypoint) o;
            if (waypoint.coordinates != null) {
                points.add(new LatLng(waypoint.coordinates.latitude, waypoint.coordinates.longitude));
            }
        }
        return points;
    }
}
