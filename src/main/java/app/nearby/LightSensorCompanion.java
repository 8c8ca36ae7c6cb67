package app.nearby;

/**
 * The companion of LightSensorComms; it holds no state.
 */
public final class LightSensorCompanion {
}
