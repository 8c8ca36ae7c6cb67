package photo;

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;

import app.filter2.LockedSettingCallback;
import functions.UnaryFunction;

/**
 * Holds service instance and callback for service response
 */
public final class ServiceHolder {
    public final FusedLocationTrackingService service;
    /**
     * Typed as UnaryFunction, so callers reach the callback only through invoke.
     */
    public final UnaryFunction callback;

    public ServiceHolder(FusedLocationTrackingService service, LockedSettingCallback callback) {
        this.service = service;
        this.callback = callback;
    }
}
