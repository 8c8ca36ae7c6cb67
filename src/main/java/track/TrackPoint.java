package track;

import android.location.Location;

/**
 * One logged position of a track, as the GPX and KML writers write it.
 */
public final class TrackPoint {
    public Location location;
}
