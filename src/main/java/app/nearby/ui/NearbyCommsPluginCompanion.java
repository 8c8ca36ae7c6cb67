package app.nearby.ui;

/**
 * The companion of NearbyCommsPlugin; it holds no state.
 */
public final class NearbyCommsPluginCompanion {
}
