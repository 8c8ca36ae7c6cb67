package app.camera;

/** Companion object of {@link LengthUnit}; it has no members of its own. */
public final class MeasuredValues {
}
