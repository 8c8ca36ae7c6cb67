package unnamed;

/**
 * Marks a track waypoint model of the tracking database.
 */
public interface Waypointable {
}
