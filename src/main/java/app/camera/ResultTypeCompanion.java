package app.camera;

/** Companion object of {@link ResultType}; it has no members of its own. */
public final class ResultTypeCompanion {
}
