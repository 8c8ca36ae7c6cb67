/*
 * Angles in degrees that callers read from an orientation reading.
 */
package app.compass;

public interface OrientationSource {

    float getAzimuth();

    float getRoll();

    float getPitch();

}
