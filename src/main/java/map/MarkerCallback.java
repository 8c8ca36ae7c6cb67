package map;

import com.google.maps.android.clustering.ClusterItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Makes, and takes away, the map markers of the data held by a {@link MarkerClusterData}.
 */
public interface MarkerCallback {

    /**
     * Adds a marker for each entry of data that can be shown and returns them, each marker mapped
     * to the entry it shows.
     */
    HashMap createMarkers(ArrayList data);

    /** Takes the marker off the map. */
    void removeMarker(ClusterItem marker);

    /** Told of each entry added to the data. */
    void onMarkerAdded(Object data);
}
