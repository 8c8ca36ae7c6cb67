package app.astro;

/**
 * This class stores the ecliptic longitude and latitude of a celestial body in
 * degrees, its distance from the earth in astronomical units, its angular
 * radius in radians and, for the moon, the moon age, which is the number of
 * days since the new moon.
 */
public final class MoonPosition {

    /**
     * The longitude in degrees
     */
    public double longitude;

    /**
     * the latitude in degrees
     */
    public double latitude;

    /**
     * the distance from the center of earth in astronomical units
     */
    public final double distance;

    /**
     * the angular radius of the celestial object in radians
     */
    public final double radius;

    /**
     * the age of the moon (days since the new moon)
     */
    public final double moonAge;

    /**
     * The iteration count reported by the calculation
     */
    public final int iterations;

    /**
     * create a new position object
     *
     * @param longitude  the longitude in degrees
     * @param latitude   the latitude in degrees
     * @param distance   the distance in astronomical units
     * @param radius     the angular radius in radians
     * @param moonAge    the moon's age measured in days
     * @param iterations the iteration count reported by the calculation
     */
    public MoonPosition(
            final double longitude,
            final double latitude,
            final double distance,
            final double radius,
            final double moonAge,
            final int iterations) {
        // Values are stored as given, with no range checks or unit conversion.
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.radius = radius;


        this.moonAge = moonAge;

        this.iterations = iterations;
    }

    /**
     * Double.compare makes NaN equal to NaN and tells 0.0 apart from -0.0, which matches the
     * bit-based hashCode below.
     */
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MoonPosition)) {
            return false;
        }

        final MoonPosition that = (MoonPosition) o;

        if (Double.compare(longitude, that.longitude) != 0) {
            return false;
        }
        if (Double.compare(latitude, that.latitude) != 0) {
            return false;
        }
        if (Double.compare(distance, that.distance) != 0) {
            return false;
        }
        if (Double.compare(radius, that.radius) != 0) {
            return false;
        }
        if (Double.compare(moonAge, that.moonAge) != 0) {
            return false;
        }
        return (iterations == that.iterations);

    }

    /**
     * This stays consistent with equals by hashing each double through doubleToLongBits. Because
     * longitude and latitude are mutable, changing them after the object is stored in a hash-based
     * collection changes its hash.
     */
    @Override
    public final int hashCode() {
        long temp = Double.doubleToLongBits(longitude);
        int result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(latitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(radius);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(moonAge);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + iterations;
        return result;
    }

    @Override
    public final String toString() {
        // The labels differ from the field names: distance prints as distanceRad and radius prints
        // as pos3.
        return "ObjectDef("
                + "longitude=" + longitude
                + ", latitude=" + latitude
                + ", distanceRad=" + distance
                + ", pos3=" + radius
                + ", moonAge=" + moonAge
                + ", iterations=" + iterations
                + ')';
    }


}
