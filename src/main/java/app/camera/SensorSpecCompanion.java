package app.camera;

/** Companion object of {@link SensorSpec}; it has no members of its own. */
public final class SensorSpecCompanion {
}
