package unnamed;

/**
 * Marks a track model of the tracking database.
 */
public interface Trackable {
}
