package location;

/**
 * Shared instance whose current location starts out as the default sample location.
 *
 * @see LocationInfosModel
 */
public final class DefaultLocations extends LocationInfosModel {

    public static final DefaultLocations defaultInstance;

    static {
        // Fully set up before being published, so defaultInstance starts with currentLocation
        // taken from defaultLocationLazy.
        DefaultLocations instance = new DefaultLocations();
        instance.currentLocation = (SavedLocation) defaultLocationLazy.getValue();
        defaultInstance = instance;
    }

}
