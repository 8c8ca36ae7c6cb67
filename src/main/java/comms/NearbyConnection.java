package comms;

/**
 * The handle of one plugin registered with the nearby service: it is the key under which the
 * service keeps the plugin and by which it is removed again. Each handle is equal only to itself.
 */
public final class NearbyConnection {
}
