/*
 * Location callbacks shared by the places list and the compass, selected by kind: the
 * PlacesFragment constructor sets 1 and the CompassManager constructor sets 0. A fix is kept only
 * when LocationQuality.isBetter ranks it above the best one so far. A large enough move then
 * either refreshes the places list or recomputes the compass's magnetic field model. Connection
 * errors are retried later by posting a runnable to a Handler.
 */
package app.compass;

import android.app.PendingIntent;
import android.content.Context;
import android.content.IntentSender;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.os.Handler;

import androidx.activity.ComponentActivity;

import app.document.PlacesAdapter;
import app.document.PlacesFragment;
import locationfilter.LocationQuality;
import app.cluster2.UiRunnable;
import app.dispatch.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import photo.LocationCallback;

import com.google.android.gms.common.ConnectionResult;

import java.util.List;

public final class LocationCallbacks implements LocationCallback {
    public final int kind;
    public final Object owner;
    /**
     * What target holds depends on kind. For 1 it holds the best Location accepted so far and
     * starts null. For 0 it holds the CompassManager, whose location field plays that role.
     */
    public Object target;

    /**
     * onTimeout does nothing for either kind.
     */
    @Override
    public final void onTimeout() {
    }

    public LocationCallbacks(PlacesFragment placesFragment) {
        this.kind = 1;
        this.owner = placesFragment;
    }

    @Override
    public final void onLocation(Location location) {
        boolean changed = true;
        // default is listed first but still handles every kind other than 0, which here means kind
        // 1.
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(location, "location");
                PlacesFragment placesFragment = (PlacesFragment) this.owner;
                // (LocationFilter's entries were read here and not used)
                if (LocationQuality.isBetter(location, (Location) this.target)) {
                    this.target = location;
                    Location lastLocation = placesFragment.lastLocation;
                    // changed is false only when the same Location object arrives again. In that
                    // case lastLocation is reassigned but nothing is reloaded.
                    if (lastLocation != null && location == lastLocation) {
                        changed = false;
                    }
                    // A new fix replaces lastLocation when there is none yet or when it is at
                    // least 10 m away. A fix 4 m from the last one is still stored as the best but
                    // does not reload the adapter.
                    if (!changed || lastLocation == null || !(lastLocation.distanceTo(location) < 10.0f)) {
                        placesFragment.lastLocation = location;
                        if (changed) {
                            PlacesAdapter placesAdapter = placesFragment.adapter;
                            if (placesAdapter != null) {
                                placesAdapter.loadItems();
                                placesAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                return;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(location, "location");
                // (LocationFilter's entries were read here and not used)
                CompassManager compassManager = (CompassManager) this.target;
                if (LocationQuality.isBetter(location, compassManager.location)) {
                    compassManager.location = location;
                    Location lastLocation = compassManager.lastLocation;
                    if (lastLocation != null && location == lastLocation) {
                        changed = false;
                    }
                    // The same rule applies here with a 1000 m threshold, so the field model is
                    // rebuilt only on the first fix or after a move of a kilometre or more.
                    if (!changed || lastLocation == null || !(lastLocation.distanceTo(location) < 1000.0f)) {
                        compassManager.lastLocation = location;
                        if (changed) {
                            // magnetic declination depends on the position
                            Location location3 = compassManager.lastLocation;
                            Intrinsics.checkNotNull(location3);
                            float f = (float) location3.getLatitude();
                            Location location4 = compassManager.lastLocation;
                            Intrinsics.checkNotNull(location4);
                            float f2 = (float) location4.getLongitude();
                            Location location5 = compassManager.lastLocation;
                            Intrinsics.checkNotNull(location5);
                            // The static field is shared by every compass and read by
                            // RotationVectorOrientation.getAzimuth. It is built from latitude,
                            // longitude, altitude and the current time.
                            CompassManager.geomagneticField = new GeomagneticField(f, f2, (float) location5.getAltitude(), System.currentTimeMillis());
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onError(Exception exception) {
        int n = this.kind;
        Object object = this.owner;
        switch (n) {
            default: {
                Intrinsics.checkNotNullParameter(exception, "connectionException");
                if (Logger2.level() > 0) {
                    Logger2.debug("connection failed: " + exception, null);
                }
                // new Handler() binds to the calling thread's Looper. The fragment's runnable runs
                // after the fragment's updateIntervalMs.
                Handler handler = new Handler();
                PlacesFragment placesFragment = (PlacesFragment) object;
                handler.postDelayed(new UiRunnable(placesFragment, 2), placesFragment.updateIntervalMs);
                return;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(exception, "connectionException");
                if (Logger2.level() > 0) {
                    Logger2.warn("connection failed: connectionException - retry", exception);
                }
                // The compass retries on the main looper of its context, posting a
                // DispatchRunnable for the manager after 2000 ms.
                Handler handler = new Handler(((Context) object).getMainLooper());
                CompassManager compassManager = (CompassManager) this.target;
                handler.postDelayed(new DispatchRunnable(compassManager, 24), 2000L);
                return;
            }
        }
    }

    @Override
    public final void onConnectionResult(ConnectionResult exception) {
        switch (this.kind) {
            default: {
                Intrinsics.checkNotNullParameter(exception, "exception");
                PlacesFragment placesFragment = (PlacesFragment) this.owner;
                try {
                    ComponentActivity activity = placesFragment.requireActivity();
                    // Only a ConnectionResult that carries a resolution starts a flow. It is
                    // launched from the fragment's activity with request code 345, and a
                    // SendIntentException is only logged.
                    PendingIntent pendingIntent = exception.getResolution();
                    if (pendingIntent != null) {
                        activity.startIntentSenderForResult(pendingIntent.getIntentSender(), 345, null, 0, 0, 0);
                    }
                } catch (IntentSender.SendIntentException sendIntentException) {
                    if (Logger2.level() > 0) {
                        Logger2.error("Request for location resolution failed", sendIntentException);
                    }
                }
                return;
            }
            case 0:
                // The compass role ignores connection results beyond the null check.
                Intrinsics.checkNotNullParameter(exception, "exception");
                return;
        }
    }

    public LocationCallbacks(CompassManager compassManager, Context context) {
        this.kind = 0;
        this.target = compassManager;
        this.owner = context;
    }
}
