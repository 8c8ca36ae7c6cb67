/*
 * Orientation read from radian values in azimuth, pitch, roll order. heading is kept as an integer
 * that the compass compares to its cached magnitude.
 */
package app.compass;

import android.hardware.GeomagneticField;

public final class RotationVectorOrientation implements OrientationSource {

    public final float[] values;
    public final int heading;

    public RotationVectorOrientation(float[] values, int heading) {
        this.values = values;
        this.heading = heading;
    }

    @Override
    public final float getAzimuth() {
        double degrees = Math.toDegrees(this.values[0]);
        GeomagneticField geomagneticField = CompassManager.geomagneticField;
        // The declination is zero until a location fix creates CompassManager.geomagneticField.
        float magneticDeclination = geomagneticField != null ? geomagneticField.getDeclination() : 0.0f;
        return (float) degrees + magneticDeclination;
    }

    @Override
    public final float getRoll() {
        return (float) Math.toDegrees(this.values[2]);
    }

    @Override
    public final float getPitch() {
        return (float) Math.toDegrees(this.values[1]);
    }

}
