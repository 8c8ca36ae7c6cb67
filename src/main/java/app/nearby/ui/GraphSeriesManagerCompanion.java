package app.nearby.ui;

/**
 * The companion of GraphSeriesManager; it holds no state.
 */
public final class GraphSeriesManagerCompanion {
}
