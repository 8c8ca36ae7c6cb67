package map;

/**
 * The companion of TrackEndpoint (TrackEndpoint.Companion). It holds no members.
 */
public final class WhenModesRenderer {
}
