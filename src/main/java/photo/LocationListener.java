/*
 * Receives fused location results and routes them by kind. Kind 0 treats owner as a
 * LocationTracker and passes every location to its callback. Any other kind treats owner as a
 * FusedLocationTrackingService and runs each location through a quality filter. Accepted fixes get
 * the next sequence number, feed the service's recorder while logging is on, and trigger a status
 * broadcast. owner must match the kind, or the cast throws ClassCastException. Availability
 * changes are ignored by both kinds.
 */
package photo;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;
import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;

import locationfilter.LocationQuality;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import paths.PathUtils;
import app.tracking3.SessionLogger;
import app.tracking3.TrackRecorder2;

import java.util.HashSet;
import java.util.List;

public final class LocationListener extends com.google.android.gms.location.LocationCallback {
    public final int kind;
    public final Object owner;

    public LocationListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLocationResult(LocationResult locationResult) {
        int kind = this.kind;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(locationResult, "loc");
                // Forwards every location in the batch in order, without filtering.
                for (Location location : locationResult.getLocations()) {
                    if (Logger2.level() > 0) {
                        Logger2.debug("onLocationChanged: Location= " + location, null);
                    }
                    LocationCallback locationCallback = ((LocationTracker) owner).callback;
                    if (locationCallback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    Intrinsics.checkNotNullExpressionValue(location, "location");
                    locationCallback.onLocation(location);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(locationResult, "loc");
                for (Location location : locationResult.getLocations()) {
                    FusedLocationTrackingService service = (FusedLocationTrackingService) owner;
                    Intrinsics.checkNotNullExpressionValue(location, "location");
                    TrackingIntents companion = FusedLocationTrackingService.Companion;
                    service.getClass();
                    // Keeps a fix only if LocationQuality.isBetter ranks it above the last
                    // accepted one. A rejected fix leaves lastLocation, the index and the recorder
                    // untouched.
                    if (LocationQuality.isBetter(location, service.lastLocation)) {
                        service.lastLocation = location;
                        // The current counter value becomes this fix's index and the counter moves
                        // on, so accepted fixes are numbered consecutively, e.g. 5, 6, 7.
                        int index = service.locationIndex;
                        service.locationIndex = index + 1;
                        IndexedLocation indexedLocation = new IndexedLocation(index, location);
                        TrackRecorder2 recorder = service.recorder;
                        if (recorder != null && FusedLocationTrackingService.isLogging) {
                            // Recorder state changes only while recording; otherwise a warning is
                            // logged, and notifyUpdate still runs.
                            if (!recorder.recording) {
                                if (Logger2.level() > 0) {
                                    Logger2.warn("Developer, you need to invoke prepare() first", null);
                                }
                            } else {
                                // The first recorded fix only sets previousLocation and adds no
                                // distance. Each later fix adds its distanceTo, in metres, from
                                // the prior lastLocation, so fixes 12 m apart raise distance by
                                // 12.
                                if (recorder.previousLocation == null) {
                                    recorder.previousLocation = location;
                                } else {
                                    Location previous = recorder.lastLocation;
                                    if (previous != null) {
                                        recorder.distance += (double) location.distanceTo(previous);
                                    }
                                }
                                recorder.lastLocation = location;
                                // pointCount holds the index of the latest recorded fix, while
                                // fixCount below counts the recorded fixes.
                                recorder.pointCount = index;
                                for (SessionLogger sessionLogger : (HashSet<SessionLogger>) recorder.seenKeys) {
                                    // Skips loggers whose state PathUtils.isSuppressed reports,
                                    // for this fix only.
                                    if (!PathUtils.isSuppressed(sessionLogger.state)) {
                                        sessionLogger.addNmea(indexedLocation);
                                    }
                                }
                                recorder.fixCount++;
                            }
                            FusedLocationTrackingService.notifyUpdate(service);
                        }
                        // Re-reads service.recorder and broadcasts a status built from this fix
                        // whenever a recorder exists, whether or not logging is on.
                        TrackRecorder2 currentRecorder = service.recorder;
                        if (currentRecorder != null) {
                            service.broadcast(FusedLocationTrackingService.buildStatus(indexedLocation, currentRecorder));
                        }
                        continue;
                    }
                    if (Logger2.level() > 0) {
                        Logger2.info("onLocation: Location discarded; we do have more accurate location already");
                    }
                }
                return;
        }
    }

    @Override
    public final void onLocationAvailability(LocationAvailability locationAvailability) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(locationAvailability, "var1");
                return;
            default:
                Intrinsics.checkNotNullParameter(locationAvailability, "var1");
                return;
        }
    }
}
