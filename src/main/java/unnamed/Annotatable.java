package unnamed;

/**
 * Marks a track annotation model of the tracking database.
 */
public interface Annotatable {
}
