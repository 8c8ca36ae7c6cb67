package app.camera;

/** Companion object of {@link ParameterType}; it has no members of its own. */
public final class ParameterTypeCompanion {
}
