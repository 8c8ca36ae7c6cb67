package app.nearby.service;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import z6.t_2;

/**
 * Holds the service reference for the behaviour inherited from t_2; it adds no members of its own.
 */
public final class ServiceCallbackAdapter extends t_2 {
    public final NearbyService service;

    public ServiceCallbackAdapter(NearbyService nearbyService) {
        this.service = nearbyService;
    }
}
