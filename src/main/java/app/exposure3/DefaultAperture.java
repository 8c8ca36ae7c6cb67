/*
 * A shared ExposureModel2 preset built once at class load, with the default flash and the aperture
 * closest to 5.0, followed by updateFlashProfile and then updateExposure.
 */
package app.exposure3;

public final class DefaultAperture extends ExposureModel2 {
    public static final DefaultAperture INSTANCE;

    static {
        DefaultAperture defaultAperture = new DefaultAperture();
        defaultAperture.flash = (CameraModel) FlashStore.defaultFlash.getValue();
        defaultAperture.setAperture((ApertureValue) ApertureModel.INSTANCE.findClosestOrDefault(5.0d));
        defaultAperture.updateFlashProfile();
        defaultAperture.updateExposure();
        INSTANCE = defaultAperture;
    }
}
