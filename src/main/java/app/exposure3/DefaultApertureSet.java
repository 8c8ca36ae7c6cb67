/*
 * Provides one shared instance of an ExposureTimeController subclass that adds no members.
 */
package app.exposure3;

/**
 * The DefaultApertureSet singleton.
 */
public final class DefaultApertureSet extends ExposureTimeController {
    public static final DefaultApertureSet INSTANCE = new DefaultApertureSet();

}
