/*
 * Applies a resolved time zone to one saved location. When that location is the manager's current
 * one, it also moves the manager's date-time into the zone and calls notifyChanged. The failure
 * callbacks do nothing.
 */
package app.ephemeris;

import kotlin.jvm.internal.Intrinsics;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import app.timezone.TimezoneListener;

import location.SavedLocation;

public final class TimeZoneChangeListener implements TimezoneListener {
    public final SavedLocation observer;
    public final EphemerisManager model;

    public TimeZoneChangeListener(SavedLocation observer, EphemerisManager model) {
        this.observer = observer;
        this.model = model;
    }

    @Override
    public final void onFailed() {
    }

    @Override
    public final void onNoResponse() {
    }

    @Override
    public final void onResult(ZoneId tz) {
        if (tz == null) return;
        this.observer.setZone(tz);
        if (Intrinsics.areEqual(this.observer, this.model.currentLocation)) {
            EphemerisManager manager = this.model;
            synchronized (manager.dateLock) {
                ZonedDateTime dt = manager.getDateTime();
                // Keeps the instant and changes only the zone, e.g. 12:00 UTC becomes 14:00 at
                // UTC+2, which can change the calendar day the calculator samples.
                ZonedDateTime zonedDateTime = dt.withZoneSameInstant(tz);
                Intrinsics.checkNotNullExpressionValue(zonedDateTime, "dateTime.withZoneSameInstant(tz)");
                manager.dateTime = zonedDateTime;
            }
            // The notification runs after the lock is released.
            this.model.notifyChanged();
        }
    }

    @Override
    public final void onError(String errTitle, String errDesc) {
    }
}
