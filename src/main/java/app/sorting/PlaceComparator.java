package app.sorting;

import android.location.Location;

import java.util.Comparator;

import app.document.PlacesFragment;
import app.kml2.PlaceInfo;

/**
 * Order of the places list by the fragment's sort choice (PlacesFragment.initFlag): 2 sorts by
 * distance from the last known position (places without a position last), 3 by name ignoring case;
 * 1 keeps document order and never gets here.
 */
public final class PlaceComparator implements Comparator<PlaceInfo> {
    public final PlacesFragment fragment;
    public final int kind;

    public PlaceComparator(PlacesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public int compare(PlaceInfo a, PlaceInfo b) {
        if (PlacesFragment.initFlag == 2) {
            Location here = fragment.lastLocation;
            if (here == null) {
                return 0;
            }
            float da = a.location != null ? here.distanceTo(a.location) : Float.MAX_VALUE;
            float db = b.location != null ? here.distanceTo(b.location) : Float.MAX_VALUE;
            return Float.compare(da, db);
        }
        String na = a.name != null ? a.name : "";
        String nb = b.name != null ? b.name : "";
        return na.compareToIgnoreCase(nb);
    }
}
