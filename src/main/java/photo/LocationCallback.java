package photo;

import android.location.Location;

/**
 * Receives LocationTracker results. onLocation gets both update fixes and the last-location
 * answer.
 */
public interface LocationCallback {
    void onConnectionResult(com.google.android.gms.common.ConnectionResult result);
    
    void onTimeout();
    
    void onError(Exception e);
    
    void onLocation(Location location);
}
