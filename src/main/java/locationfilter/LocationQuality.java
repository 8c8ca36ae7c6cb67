package locationfilter;

import android.location.Location;

/**
 * Ranks a new fix against the last kept one (photo.LocationListener keeps only better fixes).
 */
public final class LocationQuality {
    /** A fix this much newer or older than the kept one wins or loses on age alone. */
    private static final long MAX_AGE_MILLIS = 2L * 60L * 1000L;
    /** A newer fix of the same provider may be at most this much (metres) less accurate. */
    private static final float MAX_ACCURACY_LOSS = 200f;

    private LocationQuality() {
    }

    public static boolean isBetter(Location location, Location current) {
        if (current == null) {
            return true;
        }
        long age = location.getTime() - current.getTime();
        if (age > MAX_AGE_MILLIS) {
            return true;
        }
        if (age < -MAX_AGE_MILLIS) {
            return false;
        }
        float accuracyLoss = location.getAccuracy() - current.getAccuracy();
        if (accuracyLoss < 0f) {
            return true;
        }
        if (age > 0L && accuracyLoss == 0f) {
            return true;
        }
        String provider = location.getProvider();
        boolean sameProvider = provider == null ? current.getProvider() == null : provider.equals(current.getProvider());
        return age > 0L && accuracyLoss <= MAX_ACCURACY_LOSS && sameProvider;
    }
}
