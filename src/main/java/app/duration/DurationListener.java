package app.duration;

/**
 * Receives the duration confirmed in the duration picker dialog, in seconds.
 */
public abstract class DurationListener {
    public abstract void onValueSelected(double seconds, boolean toTop);
}
