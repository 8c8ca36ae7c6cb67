package app.fps;

/** Companion object of {@link Fps}; it has no members of its own. */
public final class CameraRepository {
}
