package app.ephemeris2;

import android.content.Context;

import cards.InfoCard;
import app.ephemeris.CelestialDataSet;
import coroutines.ContinuationBase;

public interface EphemerisEngine {
    /**
     * Suspending call; the result may arrive later through the continuation.
     */
    Object execute(InfoCard infoCard, ContinuationBase continuationBase);

    void initialize(Context context);

    void setEnabled(boolean z);

    void setListener(CelestialDataSet celestialDataSet);
}
