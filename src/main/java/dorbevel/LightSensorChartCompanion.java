package dorbevel;

/**
 * The companion of LightSensorChart; it holds no state.
 */
public final class LightSensorChartCompanion {
}
