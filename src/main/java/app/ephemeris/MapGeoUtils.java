/*
 * Provides map geometry helpers: a table of moon-phase icon drawables and a great-circle
 * projection that finds the point reached by travelling from an origin along an azimuth.
 */
package app.ephemeris;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.fotoapp.R;

public abstract class MapGeoUtils {
    /**
     * Thirty icons at indexes 0 to 29; any index outside that range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int[] moonPhaseIcons = new int[]{
            R.drawable.ic_moonphase_00, R.drawable.ic_moonphase_01,
            R.drawable.ic_moonphase_02, R.drawable.ic_moonphase_03,
            R.drawable.ic_moonphase_04, R.drawable.ic_moonphase_05,
            R.drawable.ic_moonphase_06, R.drawable.ic_moonphase_07,
            R.drawable.ic_moonphase_08, R.drawable.ic_moonphase_09,
            R.drawable.ic_moonphase_10, R.drawable.ic_moonphase_11,
            R.drawable.ic_moonphase_12, R.drawable.ic_moonphase_13,
            R.drawable.ic_moonphase_14, R.drawable.ic_moonphase_15,
            R.drawable.ic_moonphase_16, R.drawable.ic_moonphase_17,
            R.drawable.ic_moonphase_18, R.drawable.ic_moonphase_19,
            R.drawable.ic_moonphase_20, R.drawable.ic_moonphase_21,
            R.drawable.ic_moonphase_22, R.drawable.ic_moonphase_23,
            R.drawable.ic_moonphase_24, R.drawable.ic_moonphase_25,
            R.drawable.ic_moonphase_26, R.drawable.ic_moonphase_27,
            R.drawable.ic_moonphase_28, R.drawable.ic_moonphase_29
    };

    /**
     * Applies the spherical destination formula: the distance becomes an angle, and the new
     * latitude and longitude follow from the origin and the bearing. For example, origin (0, 0)
     * with az 0 and distance 111319.49 gives an angle of about 0.01745 rad, so the result is (1,
     * 0).
     */
    public static LatLng destinationPoint(LatLng origin, double az, double distance) {
        double lat1 = origin.latitude * (Math.PI / 180.0);
        double lon1 = origin.longitude * (Math.PI / 180.0);
        // Models the Earth as a sphere with equatorial radius in metres, so distance must also be
        // in metres.
        double radius = 6378136.6;
        double angularDistance = distance / radius; // in radian

        double bearing = az; // in radians, clockwise from north
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(angularDistance) + Math.cos(lat1) * Math.sin(angularDistance) * Math.cos(bearing));
        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(angularDistance) * Math.cos(lat1), Math.cos(angularDistance)
                - Math.sin(lat1) * Math.sin(lat2));
        lat2 = lat2 * (180.0 / Math.PI);
        // The longitude is not wrapped here; starting at 179° and moving 2° east gives 181°, which
        // the LatLng constructor wraps into its own range.
        lon2 = lon2 * (180.0 / Math.PI);

        return new LatLng(lat2, lon2);
    }
}
