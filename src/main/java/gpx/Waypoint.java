/*
 * Plain holder pairing a GPX waypoint's name with its Location.
 */
package gpx;

import android.location.Location;

public final class Waypoint {
    public Location location;
    public String name;
}
