/*
 * Holds a cache expiration in seconds and a minimum fetch interval, can copy both from another
 * instance, and checks the interval when it is set.
 */
package app.util4;

public final class FetchConfig {
    public long expirationSeconds;
    public long minimumInterval;

    public FetchConfig(FetchConfig fetchConfig) {
        this.expirationSeconds = fetchConfig.expirationSeconds;
        this.minimumInterval = fetchConfig.minimumInterval;
    }

    public void setMinimumInterval(long j) {
        if (j >= 0) {
            this.minimumInterval = j;
            return;
        }
        // Zero is accepted; only negative values fail, and the field is left unchanged.
        throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. " + j + " is an invalid argument");
    }

    public FetchConfig(int i) {
        // Only variant 5 starts with the default values.
        if (i != 5) {
            // Other variants leave both fields at 0.
            return;
        }
        this.expirationSeconds = 60L;
        this.minimumInterval = nc.i_2.i;
    }
}
