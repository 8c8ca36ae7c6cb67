/*
 * Manages fused location updates for one LocationCallback. The play-services client is created
 * lazily, and only once fine location permission is held. Creating it asks once for the last known
 * location, which ResultListener kind 0 forwards to the callback, and requests continuous updates,
 * delivered on the main looper through the callback object from lazyCallbackHolder. stop removes
 * those updates with that same object and stops the config. locationClient is never reset, so the
 * client and its requests are set up at most once per tracker.
 */
package photo;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import app.nearby.service.SuccessForwarder;
import app.perf.logging.DeviceUtils;
import lazy.LazyValue;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionHelper;
import app.callbacks.ResultProducer;

public final class LocationTracker {
    public FusedLocationProviderClient locationClient;
    public final Context context;
    public final LocationCallback callback;
    public final TrackingConfig configurator;
    /**
     * requestUpdates and stop both take the updates callback from this holder.
     * removeLocationUpdates only stops updates that were registered with that same object.
     */
    public final LazyValue lazyCallbackHolder = new LazyValue(new ResultProducer(this, 17));
    /**
     * Kind 0 forwards the last known location, kind 2 logs a successful update request, and kind 1
     * logs a successful removal.
     */
    public final ResultListener lastLocationListener = new ResultListener(this, 0);
    public final ResultListener updatesListener = new ResultListener(this, 2);
    public final ResultListener removeListener = new ResultListener(this, 1);

    public static final LocationRequestFactory Companion = new LocationRequestFactory();
    
    /**
     * Only fine location is checked here, not the background or media location that
     * TrackingIntents.getPermissions may add.
     */
    public static final String[] PERMISSIONS = {"android.permission.ACCESS_FINE_LOCATION"};

    /**
     * configurator is kept as the TrackingConfig that supplies priority, intervals and distance
     * for every request.
     */
    public LocationTracker(Context context, LocationCallback callback, DeviceUtils configurator) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(configurator, "configurator");
        this.context = context;
        this.callback = callback;
        this.configurator = configurator;
    }

    /**
     * Returns at once if a client exists. Without permission it returns with locationClient still
     * null, so a later call tries again.
     */
    public final void ensureLocationClient() {
        if (this.locationClient != null) return;
        String[] permissions = PERMISSIONS;
        Context context = this.context;
        if (!PermissionHelper.hasPermissions(context, permissions)) {
            return;
        }
        this.locationClient = LocationServices.getFusedLocationProviderClient(context);

        if (!PermissionHelper.hasPermissions(context, permissions)) {
            if (Logger2.level() > 0)
                Logger2.warn("checkAndSetLocationManager: no permissions", null);

        } else
            try {
                if (Logger2.level() > 0) {
                    Logger2.debug("checkAndSetLocationManager: add listener", null);
                }
                FusedLocationProviderClient client = this.locationClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationClient");
                    throw null;
                }
                // Immer lastposition und irgendwann die updates erfragen, keine zwei mal
                Task lastLocation = client.getLastLocation();
                ResultListener listener = this.lastLocationListener;
                lastLocation.addOnSuccessListener(new SuccessForwarder(3, listener));
                requestUpdates();
            } catch (SecurityException e) {
                if (Logger2.level() > 0)
                    Logger2.error("checkAndSetLocationManager: Not sufficient permission available?", e);
            }
    }

    /**
     * Starts the config, then sets up the client and updates unless that has already happened.
     */
    public final void start() {
        TrackingConfig configurator = this.configurator;
        configurator.start();
        ensureLocationClient();

        Companion.getClass();
        int priority = LocationRequestFactory.priorityOf(configurator);

        int distance = configurator.getMinDistance();
        configurator.getUpdateInterval();
    }

    public final void stop() {
        if (this.locationClient != null) {
            if (Logger2.level() > 0)
                Logger2.debug("removeLocationUpdates: removeLocationUpdates", null);

            try {
                FusedLocationProviderClient client = this.locationClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("locationClient");
                    throw null;
                }

                // Swallows any exception from the removal. The config is stopped whether or not a
                // client exists.
                Task task = client.removeLocationUpdates((com.google.android.gms.location.LocationCallback) this.lazyCallbackHolder.getValue());
                ResultListener resultListener;
                resultListener = this.removeListener;
                task.addOnSuccessListener(new SuccessForwarder(4, resultListener));
            }
            catch (Exception e) {
            }

        }
        this.configurator.stop();

    }

    public final void requestUpdates() {
        LocationRequestFactory factory = Companion;
        Context context = this.context;
        factory.getClass();
        LocationRequest locationRequest = LocationRequestFactory.createRequest(context, this.configurator);
        if (Logger2.level() > 0)
            Logger2.debug("startLocationUpdates: requestLocationUpdates", null);

        // Requires locationClient to be set; ensureLocationClient calls this right after creating
        // it.
        FusedLocationProviderClient client = this.locationClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationClient");
            throw null;
        }
        com.google.android.gms.location.LocationCallback locationCallback = (com.google.android.gms.location.LocationCallback) this.lazyCallbackHolder.getValue();
        // Delivers results on the main thread's looper.
        Looper looper = Looper.getMainLooper();

        // A failed request is only logged. Success goes to updatesListener, which logs it.
        client.requestLocationUpdates(locationRequest, locationCallback, looper)
                .addOnFailureListener(e -> {
                    if (Logger2.level() > 0)
                        Logger2.warn("startLocationUpdates: requestLocationUpdates failed", e);
                }).addOnSuccessListener(new SuccessForwarder(5, this.updatesListener));
    }

}
