package app.ephemeris;

import android.location.Location;

import com.google.android.gms.common.ConnectionResult;

import app.camera.ResultType;
import location.SavedLocation;
import logging.Logger2;
import photo.LocationCallback;

/**
 * Feeds the device's position into the ephemeris: each fix moves the GPS entry of the
 * EphemerisManager, which is recomputed when it is the current place (or none is chosen yet).
 */
public final class GpsLocationCallback implements LocationCallback {
    public final EphemerisManager model;

    public GpsLocationCallback(EphemerisManager model) {
        this.model = model;
    }

    @Override
    public void onConnectionResult(ConnectionResult result) {
        if (Logger2.level() > 0) {
            Logger2.debug("Ephemeris location client: " + result, null);
        }
    }

    @Override
    public void onTimeout() {
        if (Logger2.level() > 0) {
            Logger2.debug("Ephemeris location: timeout", null);
        }
    }

    @Override
    public void onError(Exception e) {
        if (Logger2.level() > 0) {
            Logger2.warn("Ephemeris location: error", e);
        }
    }

    @Override
    public void onLocation(Location location) {
        if (location == null) {
            return;
        }
        SavedLocation gps = model.gpsLocation;
        gps.setLocation(location);
        SavedLocation current = model.currentLocation;
        if (current == null || current == gps) {
            model.setLocation(gps, ResultType.OTHER);
        }
    }
}
