package photo;

import android.location.Location;

/**
 * Receives LocationTracker results. onLocation gets both update fixes and the last-location
 * answer.
 */
public interface LocationCallback {
    void onConnectionResult(com.google.android.gms.common.api.r_2 result);
    
    void onTimeout();
    
    void onError(Exception e);
    
    void onLocation(Location location);
}
