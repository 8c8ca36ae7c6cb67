package app.exposure3;

/**
 * Shared instance of this preset.
 */

public final class Step1Preset extends CameraSettings   {
     /**
      * The single shared instance, created once when the class initialises.
      */
     public static final Step1Preset INSTANCE;

    static {
        Step1Preset instance = new Step1Preset();
        INSTANCE = instance;
    }
}
