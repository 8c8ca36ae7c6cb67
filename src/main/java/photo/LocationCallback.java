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

    /** Told when the tracking settings (accuracy, minimum time) changed; nothing to do by default. */
    default void onSettingsChanged() {
    }
}
