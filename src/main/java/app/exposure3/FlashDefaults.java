package app.exposure3;

/**
 * This is holding a copy of [FlashStore.defaultFlash]
 */
public final class FlashDefaults extends FlashStore {

    /**
     * Shared instance. Its selected flash is the default flash value.
     */
    public static final FlashDefaults INSTANCE;

    static {
        INSTANCE = new FlashDefaults();

        FlashDefaults flash = INSTANCE;
        // This reads FlashStore.defaultFlash during class initialisation, so the lazy value is
        // created on first use of FlashDefaults.
        flash.selectedFlash = (CameraModel) FlashStore.defaultFlash.getValue();
    }

}
