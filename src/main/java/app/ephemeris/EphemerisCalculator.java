/*
 * Samples one day of sun and moon positions for the manager's current location and caches the
 * result. getSnapshot reads the location and the selected date. It returns the cached samples when
 * both still match, and otherwise fills a fresh EphemerisSamples starting from midnight of that
 * date. Elevations are stored in degrees, and any failed calculation clears the cache and yields
 * null.
 */
package app.ephemeris;

import kotlin.jvm.internal.Intrinsics;

import android.location.Location;

import app.astro.RiseSetResult;

import java.time.ZonedDateTime;

import app.core3.DateUtils2;

import location.SavedLocation;

import logging.Logger2;

public final class EphemerisCalculator {
    /**
     * Last sample set returned; null after a failure or when no location is set.
     */
    public EphemerisSamples cache;
    public final EphemerisManager model;
    public final int samplesPerHour;
    public final int sampleCount;

    public EphemerisCalculator(EphemerisManager ephemerisManager, int samplesPerHour) {
        this.model = ephemerisManager;
        this.samplesPerHour = samplesPerHour;
        // One sample per step plus one, so both midnights are covered; e.g. 4 per hour gives 97.
        this.sampleCount = this.samplesPerHour * 24 + 1;
    }

    public final synchronized EphemerisSnapshot getSnapshot() {
        SavedLocation loc = this.model.currentLocation;
        if (loc == null) {
            this.cache = null;
            return null;
        } else {
            Location locLoc = loc.getLocation();
            EphemerisManager manager = this.model;
            ZonedDateTime localDate;
            // The manager's date is read under its dateLock, the same lock the time zone listener
            // holds while replacing it.
            synchronized (manager.dateLock) {
                localDate = manager.getDateTime();
            }
            // Reuse the cached samples while location and calendar day are unchanged
            if (this.cache != null && this.cache.computedAt != null && this.cache.location != null && Intrinsics.areEqual(this.cache.location, locLoc) && localDate.getYear() == this.cache.computedAt.getYear() && localDate.getMonthValue() == this.cache.computedAt.getMonthValue() && localDate.getDayOfMonth() == this.cache.computedAt.getDayOfMonth()) {
                return this.cache;
            } else {
                EphemerisSamples samples = new EphemerisSamples(this, this.samplesPerHour);
                // Offsets count from midnight of the selected date, not from its time of day.
                ZonedDateTime ephemerisDate = DateUtils2.startOfDay(localDate);
                int sampleCount = samples.sampleCount;

                for (int i = 0; i < sampleCount; i++) {
                    ZonedDateTime ephemerisDateTime = ephemerisDate.plusSeconds(samples.offsets[i].longValue());

                    try {
                        SunMoonResults res = this.model.calculator.calcCurrent(ephemerisDateTime, locLoc);
                        CelestialResult sun = res.sunResult;
                        // Elevation is converted from radians to degrees by 180/π; azimuth is
                        // stored as returned.
                        samples.sunAngles[i] = ((RiseSetResult) sun).elevation * 57.29577951308232;
                        samples.sunRaw[i] = ((RiseSetResult) sun).azimuth;
                        CelestialResult moon = res.moonResult;
                        samples.moonAngles[i] = ((RiseSetResult) moon).elevation * 57.29577951308232;
                        samples.moonRaw[i] = ((RiseSetResult) moon).azimuth;
                        samples.computedAt = localDate;
                        samples.location = locLoc;
                        // The cache is published on every pass, but the method is synchronized, so
                        // no other getSnapshot call sees it until the loop ends or a failure
                        // clears it.
                        this.cache = samples;
                    } catch (Exception ex) {
                        if (Logger2.level() > 0) {
                            Logger2.error("Exception during calculation", ex);
                        }
                        this.cache = null;
                        return null;
                    }

                }
                return this.cache;
            }
        }
    }
}
