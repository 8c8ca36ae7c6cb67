package zenrazo;

/**
 * The screen a light sensor reading is taken over to, from the light sensor dialog's take button.
 * app.exposure2.ActivityProvider implements it.
 */
public interface LightSensorCallback {
    /** Applies the reading, in lux, as an exposure value in whole steps. */
    void applyExposureStep(float lux);
}
