package app.ephemeris2;

import android.content.Context;

import app.ephemeris.CelestialDataSet;

/**
 * The compass views of the ephemeris screen (2d here, 3d from the feature module). The suspending
 * collectResults stands in BaseEphemerisFragment.
 */
public interface EphemerisEngine {
    void onResults(CelestialDataSet celestialDataSet);

    void applyColors(Context context);

    void enableCompassRotation(boolean z);
}
