package dorbevel;

/**
 * The companion of LuxSeries; it holds no state.
 */
public final class LuxSeriesCompanion {
}
