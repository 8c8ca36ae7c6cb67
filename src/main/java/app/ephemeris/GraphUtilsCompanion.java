package app.ephemeris;

/**
 * The companion of {@link EphemerisGraphUtils}; it holds no state.
 */
public final class GraphUtilsCompanion {
}
