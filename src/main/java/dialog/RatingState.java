/*
 * Holds a static shared-instance slot, a tag string and a companion object.
 */
package dialog;

public abstract class RatingState {
    public static RatingState instance;
    public static String tag = "DIALOG";
    public static final RatingStateCompanion Companion = new RatingStateCompanion();
}
