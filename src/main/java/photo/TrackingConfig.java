/*
 * Source of location-request settings (intervals, minimum distance and accuracy level), with start
 * and stop hooks.
 */
package photo;

public interface TrackingConfig {
    int getUpdateInterval();

    int getFastestInterval();

    int getMinDistance();

    /**
     * BALANCED, HIGH_ACCURACY, LOW_POWER or NO_POWER
     */
    String getAccuracyLevel();

    void start();

    void stop();
}
