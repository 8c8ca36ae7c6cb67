/*
 * Binder handed to local clients, carrying the NearbyService instance so they can call it
 * directly.
 */
package app.nearby.service;

import android.os.Binder;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;

public final class ServiceBinder extends Binder {
    public final NearbyService service;

    public ServiceBinder(NearbyService nearbyService) {
        this.service = nearbyService;
    }
}
