/*
 * Keeps the current location and date-time for ephemeris calculations and notifies observers when
 * they change. setLocation and setDateTime update this shared state: setLocation shifts the
 * date-time into the location's zone, and when the location has no zone or no name it starts
 * asynchronous time-zone and reverse-geocode lookups. getResults computes a CelestialDataSet from
 * the current pair through CelestialCalc and reuses the cached set until either value changes.
 * dateLock guards the date-time and resultLock guards the cache, while several methods also
 * synchronize on the manager itself. Each notification carries a ModePair of LOCATIONINFO and the
 * source from the last setLocation call.
 */
package app.ephemeris;

import android.content.Context;
import android.location.Location;

import androidx.lifecycle.c1_2;

import app.astro.CelestialCalc;

import com.drarozo.fotoapp.R;

import app.perf.logging.DeviceUtils;

import app.camera.ModePair;
import app.camera.Observed;
import app.camera.ParameterType;
import app.camera.ResultType;

import app.geocode.ReverseGeocodeTask;
import app.geocode.ReverseGeocoder;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import java.util.Date;
import java.util.Observable;

import kotlin.jvm.internal.Intrinsics;


import location.SavedLocation;

import app.timezone.TimezoneConfig;
import app.timezone.TimezoneProviders;

import photo.LocationTracker;

public final class EphemerisManager extends Observable implements Observed {

    public static boolean initialized = false;
    public static EphemerisManager instance;
    public static final Companion Companion = new Companion();
    public final LocationTracker locationTracker;
    public final Context context;
    public final SavedLocation gpsLocation;
    public final SavedLocation userLocation;
    public EphemerisCalculator listener;
    /**
     * Source recorded by the last setLocation call and sent with each notification; null until
     * setLocation first runs.
     */
    public ResultType pendingSource;
    public final CelestialCalc calculator;
    public Location lastLocation;
    public final Object dateLock;
    public final Object resultLock;
    public volatile SavedLocation currentLocation;
    public volatile ZonedDateTime dateTime;
    public volatile CelestialDataSet cachedResult;

    /**
     * Both built-in locations share one Location object created with provider "default". The GPS
     * entry starts in the system zone and the user entry with no zone, so selecting the user entry
     * triggers a time-zone request. The tracker reports through GpsLocationCallback and is started
     * and given its client before it is stored.
     */
    public EphemerisManager(Context mainActivity) {
        this.context = mainActivity;
        EphemerisGraphUtils.Companion.getClass();
        this.calculator = new CelestialCalc();
        ZonedDateTime now = ZonedDateTime.now();
        Intrinsics.checkNotNullExpressionValue(now, "now()");
        this.dateTime = now;
        this.dateLock = new Object();
        this.resultLock = new Object();
        GpsLocationCallback lightListener = new GpsLocationCallback(this);
        DeviceUtils deviceUtils = new DeviceUtils();
        Location location = new Location("default");
        this.gpsLocation = new SavedLocation(mainActivity.getResources().getString(R.string.msg_ephemeris_name_current_gps_location), location, "", ZoneId.systemDefault());
        this.userLocation = new SavedLocation(mainActivity.getResources().getString(R.string.msg_ephemeris_name_user_location), location, "", null);
        LocationTracker locationTracker = new LocationTracker(mainActivity, lightListener, deviceUtils);
        locationTracker.start();
        locationTracker.ensureLocationClient();
        this.locationTracker = locationTracker;
    }

    /**
     * Names the location with the msg_ephemeris_user_location format string, using str as its
     * argument; a null location is ignored.
     */
    public final void setUserLocationName(SavedLocation location, String str) {
        if (location != null) {
            String format = this.context.getResources().getString(R.string.msg_ephemeris_user_location);
            Object[] objArr = {str};
            location.setName(String.format(format, objArr));
        }
    }

    /**
     * A null location is ignored. Otherwise the location becomes current, the date-time is moved
     * into its zone, missing zone and name are requested, and observers are always notified.
     */
    public final synchronized void setLocation(SavedLocation location, ResultType source) {
        if (location == null) {
            return;
        }
        // The changed flag is set here only for a location that differs by equals, but
        // notifyChanged sets it again, so observers hear of every call.
        if (!Intrinsics.areEqual(location, this.currentLocation)) {
            setChanged();
        }
        Intrinsics.areEqual(this.gpsLocation, location);
        Intrinsics.areEqual(this.userLocation, location);
        this.currentLocation = location;
        // withZoneSameInstant keeps the moment and changes the wall clock; for example, 12:00 in
        // UTC becomes 14:00 in a zone at UTC+2.
        ZoneId id = location.getZone();
        if (id != null) {
            synchronized (this.dateLock) {
                ZonedDateTime dateW = this.getDateTime().withZoneSameInstant(id);
                Intrinsics.checkNotNullExpressionValue(dateW, "dateTime.withZoneSameInstant(tz)");
                this.dateTime = dateW;
            }
        }
        // A zone-less location has its zone requested asynchronously, and the date-time keeps its
        // previous zone until then.
        if (location.getZone() == null) {
            this.fetchTimeZone(location);
        }
        // Without a name, look one up from the coordinates
        if (location.getName().length() == 0) {
            Location location2 = location.getLocation();
            if (location2 != null) {
                ReverseGeocoder companion = ReverseGeocodeTask.Companion;
                // The callback is built from this location and this manager.
                c1_2 callback = new c1_2(8, location, this);
                Context context = this.context;
                companion.getClass();
                ReverseGeocoder.lookupAddresses(context, location2, false, callback);
            }
        }
        this.pendingSource = source;
        this.notifyChanged();
    }

    /**
     * Takes a snapshot of the date-time first, then does all cache work under resultLock so the
     * check and the store happen together.
     */
    public final synchronized CelestialDataSet getResults() {
        ZonedDateTime dateW;
        synchronized (dateLock) {
            dateW = this.getDateTime();
        }
        SavedLocation location3;
        synchronized (this.resultLock) {
            location3 = this.currentLocation;
            // With no current location the cache is cleared and null is returned.
            if (location3 == null) {
                this.cachedResult = null;
                return null;
            }
            CelestialDataSet result = this.getCachedResult();
            // A cache hit needs an equal Location and an equal ZonedDateTime. ZonedDateTime.equals
            // also compares the zone, so the same instant expressed in another zone misses and is
            // recalculated.
            if (result != null && Intrinsics.areEqual(result.getLocation(), location3.getLocation())) {
                if (Intrinsics.areEqual(result.getDateTime(), dateW)) {
                    return result;
                }
            }
            CelestialCalc calc = this.calculator;
            result = calc.calculate(dateW, location3.getLocation(), location3.getName());
            // A null calculation is returned but leaves the previous cached set in place.
            if (result != null) {
                this.cachedResult = result;
            }
            return result;
        }
    }

    public final CelestialDataSet getCachedResult() {
        synchronized (this.resultLock) {
            return this.cachedResult;
        }
    }

    public final ZonedDateTime getDateTime() {
        synchronized (dateLock) {
            return this.dateTime;
        }
    }

    /**
     * Observable.notifyObservers does nothing unless the changed flag is set, so setChanged must
     * come first; the flag is cleared after the observers run.
     */
    public final void notifyChanged() {
        this.setChanged();
        this.notifyObservers(new ModePair(ParameterType.LOCATIONINFO, this.pendingSource));
    }

    /**
     * The request uses the coordinates of the currentLocation field, not of the argument, at the
     * present Date; the argument is only handed to TimeZoneChangeListener. Nothing is requested if
     * either is null.
     */
    public final synchronized void fetchTimeZone(SavedLocation currentLocation) {
        if (currentLocation == null) {
            return;
        }
        SavedLocation location;
        if ((location = this.currentLocation) != null) {
            TimezoneConfig.Companion.getClass();
            TimezoneProviders.current().requestTimezone(this.context, location.getLocation(), new Date(), null, new TimeZoneChangeListener(currentLocation, this));
        }
    }

    /**
     * Stores the new value and notifies only when it differs by ZonedDateTime.equals. Observers
     * run after dateLock is released.
     */
    public final void setDateTime(ZonedDateTime newDateTime) {
        boolean changeDetected;
        synchronized (dateLock) {
            changeDetected = !Intrinsics.areEqual(newDateTime, this.getDateTime());
            if (changeDetected) {
                this.dateTime = newDateTime;
            }
        }
        if (changeDetected) {
            this.notifyChanged();
        }
    }

    /**
     * Sets the date-time to now in the zone it already has, so the zone from the last setLocation
     * is kept; with notify false the update is silent.
     */
    public final void resetDateTime(boolean notify) {
        synchronized (dateLock) {
            ZonedDateTime dateW = this.getDateTime();
            ZonedDateTime now = ZonedDateTime.now(dateW.getZone());
            Intrinsics.checkNotNullExpressionValue(now, "now(dateTime.zone)");
            this.dateTime = now;
        }
        if (notify) {
            this.notifyChanged();
        }
    }

    /** The companion of the Kotlin callers; the instance itself stands in {@link #instance}. */
    public static final class Companion {
    }
}
