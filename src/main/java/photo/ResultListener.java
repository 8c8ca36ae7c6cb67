/*
 * Function1 used as a success handler for location-client tasks, chosen by kind. Kind 0 receives
 * the last known Location and forwards it to the owner tracker's callback. Kind 1 logs a
 * successful removal of updates, and any other kind logs a successful update request.
 */
package photo;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class ResultListener extends Lambda implements Function1 {
    public final int kind;
    public final LocationTracker owner;

    public ResultListener(LocationTracker owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    public final void logResult() {
        // Kind 1 logs the removal message; every other kind, including 0, logs the update-request
        // message.
        switch (this.kind) {
            case 1:
                if (Logger2.level() > 0)
                    Logger2.debug("removeSuccessListener: removeLocationUpdates result", null);

                owner.getClass();
                return;
            default:
                if (Logger2.level() > 0)
                    Logger2.debug("updatesSuccessListener: requestLocationUpdates result", null);

                owner.getClass();
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                Location location = (Location) obj;
                // A null last location, which the fused client gives when no fix is known, is
                // ignored rather than forwarded.
                if (location != null) {
                    if (Logger2.level() > 0)
                        Logger2.debug("locationSuccessListener: current location= " + location, null);

                    LocationCallback locationCallback = this.owner.callback;
                    if (locationCallback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                    locationCallback.onLocation(location);

                }
                // Every kind returns Unit.INSTANCE, so the result carries no data.
                return result;
            }
            case 1: {
                Void v = (Void) obj;
                logResult();
                return result;
            }
            default: {
                Void v = (Void) obj;
                logResult();
                return result;
            }
        }
    }
}
