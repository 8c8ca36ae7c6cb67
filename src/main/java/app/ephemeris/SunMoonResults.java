/*
 * Holds a sun result and a moon result as one value with field-wise equality. The constructor
 * takes RiseSetResult objects and stores them as CelestialResult.
 */
package app.ephemeris;

import app.astro.RiseSetResult;

import kotlin.jvm.internal.Intrinsics;

public final class SunMoonResults {

    public final CelestialResult sunResult;

    public final CelestialResult moonResult;

    public SunMoonResults(RiseSetResult sun, RiseSetResult moon) {
        this.sunResult = sun;
        this.moonResult = moon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SunMoonResults)) {
            return false;
        } else {
            SunMoonResults that = (SunMoonResults) other;
            // Intrinsics.areEqual accepts null fields, so equality works even when a result is
            // missing.
            return Intrinsics.areEqual(this.sunResult, that.sunResult) && Intrinsics.areEqual(this.moonResult, that.moonResult);
        }
    }

    @Override
    public final int hashCode() {
        // Calls hashCode on both fields directly, so both must be non-null here.
        return this.sunResult.hashCode() * 31 + this.moonResult.hashCode();
    }

    @Override
    public final String toString() {
        return "SunMoonResults(sun=" + this.sunResult + ", moon=" + this.moonResult + ")";
    }
}
