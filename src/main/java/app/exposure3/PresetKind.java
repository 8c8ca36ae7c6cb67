/*
 * Thirteen shared PresetKind constants each carry an index that picks a branch of invoke, and each
 * call builds a fresh object. Indexes 0 to 2 go through createAperture. The others directly build
 * a camera, image cache, shutter time, film speed, filter, lens, flash model or print definition.
 * Any index above 11 falls into the default branch and yields the print definition.
 */
package app.exposure3;

import app.camera.SensorSpec;
import app.ui.ImageCacheHolder;

import com.drarozo.fotoapp.R;

// Supplies a default sample value, chosen by index.
public final class PresetKind extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final PresetKind APERTURE_F8 = new PresetKind(0);
    public static final PresetKind APERTURE_F256 = new PresetKind(1);
    public static final PresetKind APERTURE_F07 = new PresetKind(2);
    public static final PresetKind CAMERA = new PresetKind(3);
    public static final PresetKind IMAGE_CACHE = new PresetKind(4);
    public static final PresetKind SHUTTER_1_125 = new PresetKind(5);
    public static final PresetKind LENS_16 = new PresetKind(6);
    public static final PresetKind FILM_ISO_200 = new PresetKind(7);
    public static final PresetKind FILTER = new PresetKind(8);
    public static final PresetKind SHUTTER_1 = new PresetKind(9);
    public static final PresetKind FLASH_SB800 = new PresetKind(10);
    public static final PresetKind APERTURE_RANGE = new PresetKind(11);
    public static final PresetKind PRINT_8X12 = new PresetKind(12);

    /**
     * Selects what invoke builds; the shared constants use 0 to 12.
     */
    public final int index;

    public PresetKind(int index) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.index = index;
    }

    /**
     * Index 0 gives f/8 and 1 gives f/256; every other index, including those not meant for
     * apertures, gives f/0.7.
     */
    public final ApertureValue createAperture() {
        ZoomStep step1_4 = ZoomStep.step1_4;
        ZoomStep step1_2 = ZoomStep.step1_2;
        ZoomStep step1_3 = ZoomStep.step1_3;
        ZoomStep step1 = ZoomStep.step1;
        switch (index) {
            case 0:
                return new ApertureValue("f/8", 8.0D, new ZoomStep[]{step1, step1_3, step1_2, step1_4});
            case 1:
                return new ApertureValue("f/256", 256.0D, new ZoomStep[]{step1, step1_3, step1_2, step1_4});
            default:
                return new ApertureValue("f/0.7", 0.7D, new ZoomStep[]{step1, step1_3, step1_2, step1_4});
        }
    }

    @Override
    public final Object invoke() {
        // Shutter times list these steps as 1, 1/2, 1/3, 1/4, while aperture and film speed list
        // them as 1, 1/3, 1/2, 1/4.
        ZoomStep step1_4 = ZoomStep.step1_4;
        ZoomStep step1_2 = ZoomStep.step1_2;
        ZoomStep step1_3 = ZoomStep.step1_3;
        ZoomStep step1 = ZoomStep.step1;
        switch (this.index) {
            case 0:
                return createAperture();
            case 1:
                return createAperture();
            case 2:
                return createAperture();
            case 3:
                {
                    SensorSpec sensor = new SensorSpec(36.0D, 24.0D);
                    return new Camera2(sensor);
                }
            case 4:
                {
                    return new ImageCacheHolder();
                }
            case 5:
                {
                    ZoomStep[] steps = new ZoomStep[]{step1, step1_2, step1_3, step1_4};
                    // 0.008 s equals 1/125 s, in line with the label.
                    return new ExposureTimeValue("1/125 sec", 0.008D, steps);
                }
            case 6:
                return new IsoValue(R.string.ls_16, 16.0D);
            case 7:
                {
                    ZoomStep[] steps = new ZoomStep[]{step1, step1_3, step1_2, step1_4};
                    FilmSpeedType[] types = new FilmSpeedType[]{FilmSpeedType.isoType, FilmSpeedType.manufacturerType};
                    return new FilmSpeed("ISO 200", 200.0D, 6, 24, steps, types);
                }
            case 8:
                return new Filter2(0);
            case 9:
                return new LabeledValue("1/1", 1.0D);
            case 10:
                {
                    // Eleven profiles in rising guide number from 12.5 to 56; the first two have a
                    // null focal length.
                    FlashProfile[] profiles = new FlashProfile[]{
                            new FlashProfile("Diff-Dome+Wide Adapter", 12.5D, (Integer)null),
                            new FlashProfile("Diff-Dome", 16.0D, (Integer)null),
                            new FlashProfile("14mm - Wide Adapter", 17.0D, 14),
                            new FlashProfile("17mm", 19.0D, 17),
                            new FlashProfile("24mm", 30.0D, 24),
                            new FlashProfile("28mm", 32.0D, 28),
                            new FlashProfile("35mm", 38.0D, 35),
                            new FlashProfile("50mm", 44.0D, 50),
                            new FlashProfile("70mm", 50.0D, 70),
                            new FlashProfile("85mm", 53.0D, 85),
                            new FlashProfile("105mm", 56.0D, 105)
                    };
                    return new CameraModel("SB-800", "Nikon", true, profiles);
                }
            case 11:
                {
                    // Both ends of the lens come from ApertureScale's lazy values, resolved on the
                    // first getValue.
                    ApertureScale.Companion.getClass();
                    ApertureValue start = (ApertureValue)ApertureScale.LAZY_FIRST.getValue();
                    ApertureValue end = (ApertureValue)ApertureScale.LAZY_LAST.getValue();
                    return new Lens(start, end);
                }
            default:
                // Also reached for any index outside 0 to 11.
                return new PrintDefinition("S8R 20x30 (8x12inch)", 0.305D, 0.203D, 0.25D, "3:2 ratio");
        }
    }
}
