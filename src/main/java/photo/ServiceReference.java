/*
 * Wraps a single FusedLocationTrackingService reference in a final field that cannot be
 * reassigned.
 */
package photo;

import com.drarozo.android.fw.tracking.service.FusedLocationTrackingService;

/**
 * Holds the FusedLocationTrackingService instance
 */
public final class ServiceReference {
    public final FusedLocationTrackingService service;

    public ServiceReference(FusedLocationTrackingService service) {
        this.service = service;
    }
}
