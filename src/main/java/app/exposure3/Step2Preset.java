package app.exposure3;

/**
 * Shared instance of this preset.
 */
public final class Step2Preset extends LensCollection {
    /**
     * The single shared instance, created once when the class initialises.
     */
    public static final Step2Preset INSTANCE;

    static {
        Step2Preset instance = new Step2Preset();
        INSTANCE = instance;
    }
}
