package timeformat;

/**
 * Told by the radial duration picker of each value the user points at. Items are numbered 1 = days,
 * 2 = hours, 3 = minutes, 4 = seconds, 5 = tenths; announceValue is true once the finger is lifted,
 * when the pick is final.
 */
public interface ValueSelectedListener {
    void updateItemDescription(int item, boolean announceValue, int value);
}
