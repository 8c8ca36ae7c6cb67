package app.nearby.service;

/**
 * The companion of ServiceConnector; it holds no state.
 */
public final class ServiceConnectorCompanion {
}
