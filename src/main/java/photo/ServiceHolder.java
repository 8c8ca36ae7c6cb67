package photo;

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;

import app.filter2.LockedSettingCallback;
import kotlin.jvm.functions.Function1;

/**
 * Holds service instance and callback for service response
 */
public final class ServiceHolder {
    public final FusedLocationTrackingService service;
    /**
     * Typed as Function1, so callers reach the callback only through invoke.
     */
    public final Function1 callback;

    public ServiceHolder(FusedLocationTrackingService service, LockedSettingCallback callback) {
        this.service = service;
        this.callback = callback;
    }
}
