package dialog;

/** The companion of {@link RatingState}; it holds no state. */
public final class RatingStateCompanion {
}
