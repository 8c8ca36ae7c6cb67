/*
 * Supplies, as no-argument functions, the current value or the label text for each setting dialog,
 * and reads Step1Preset or DefaultAperture on every call, so results follow later changes. The
 * kind picks the store and the property. invoke sends apertures to getSelectedOption, film speeds
 * to getIsoSetting and label text to getSummary, and reads a flash model, flash profile, flash
 * output or exposure time directly. Where Step1Preset holds a null flash output or film speed, the
 * matching list's createDefault() result is used, so both the value and the label stay defined.
 */
package app.camera.flash;


import app.exposure3.ApertureValue;
import app.exposure3.CameraModel;
import app.exposure3.DefaultAperture;
import app.exposure3.FilmSpeed;
import app.exposure3.FlashProfile;
import app.exposure3.FlashSettings;
import app.exposure3.LabeledValue;
import app.exposure3.NoFilmSpeed;
import app.exposure3.Step1Preset;

public final class SettingProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * Kinds 1/2, 4/5 and 6/7 pair a Step1Preset value with its label, and kinds 10 to 21 pair
     * DefaultAperture values (even kinds) with their labels (odd kinds); kinds 0 and 8 return a
     * flash camera model and kinds 3 and 9 a flash profile.
     */
    public static final SettingProvider gnProfileSummary = new SettingProvider(0);
    public static final SettingProvider apertureOption = new SettingProvider(1);
    public static final SettingProvider outputSummary = new SettingProvider(2);
    public static final SettingProvider outputOption = new SettingProvider(3);
    public static final SettingProvider flashOutputItem = new SettingProvider(4);
    public static final SettingProvider flashOutputSummary = new SettingProvider(5);
    public static final SettingProvider isoOption = new SettingProvider(6);
    public static final SettingProvider exposureSummary = new SettingProvider(7);
    public static final SettingProvider gnOption = new SettingProvider(8);
    public static final SettingProvider outputChoice = new SettingProvider(9);
    public static final SettingProvider apertureChoice = new SettingProvider(10);
    public static final SettingProvider apertureSummary = new SettingProvider(11);
    public static final SettingProvider exposureOption = new SettingProvider(12);
    public static final SettingProvider exposureTimeSummary = new SettingProvider(13);
    public static final SettingProvider isoChoice = new SettingProvider(14);
    public static final SettingProvider isoSummary = new SettingProvider(15);
    public static final SettingProvider apertureOption2 = new SettingProvider(16);
    public static final SettingProvider defaultApertureSummary = new SettingProvider(17);
    public static final SettingProvider exposureChoice = new SettingProvider(18);
    public static final SettingProvider exposureOutputSummary = new SettingProvider(19);
    public static final SettingProvider isoSelection = new SettingProvider(20);
    public static final SettingProvider defaultSummary = new SettingProvider(21);
    // selects which current value or label is supplied
    public final int kind;

    public SettingProvider(int i) {
        super(0);
        this.kind = i;
    }

    /**
     * Kind 1 reads Step1Preset's aperture and kind 10 DefaultAperture's metered aperture; every
     * other kind gets DefaultAperture's aperture, and invoke calls this only for kinds 1, 10 and
     * 16.
     */
    public final ApertureValue getSelectedOption() {
        switch (this.kind) {
            case 1:
                return Step1Preset.INSTANCE.getAperture2();
            case 10:
                return DefaultAperture.INSTANCE.getMeteredAperture();
            default:
                return DefaultAperture.INSTANCE.getAperture();
        }
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        CameraModel filmSpeed;
        FlashProfile flashProfile;
        int i = this.kind;
        switch (i) {
            case 0:
            case 8:
                // The inner switch splits the shared case: kind 0 reads Step1Preset and kind 8
                // reads DefaultAperture.
                switch (i) {
                    case 0:
                        filmSpeed = Step1Preset.INSTANCE.getFlash();
                        break;
                    default:
                        filmSpeed = DefaultAperture.INSTANCE.flash;
                        break;
                }
                return filmSpeed;
            case 1:
            case 10:
            case 16:
                return getSelectedOption();
            case 2:
                return getSummary();
            case 3:
            case 9:
                // Kind 3 returns Step1Preset's flash profile and kind 9 DefaultAperture's; either
                // may be null, and no default is put in its place.
                switch (i) {
                    case 3:
                        flashProfile = Step1Preset.INSTANCE.flashProfile;
                        break;
                    default:
                        flashProfile = DefaultAperture.INSTANCE.flashProfile;
                        break;
                }
                return flashProfile;
            case 4:
                LabeledValue labeledValue = Step1Preset.INSTANCE.flashOutput;
                // A null flash output is replaced by FlashSettings.createDefault(), so the dialog
                // always has an item to mark.
                return labeledValue == null ? (LabeledValue) FlashSettings.INSTANCE.createDefault() : labeledValue;
            case 5:
                return getSummary();
            case 6:
            case 14:
                return getIsoSetting();
            case 7:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
                return getSummary();
            case 12:
            case 18:
                // Kind 12 returns the metered exposure time and kind 18 the plain one.
                switch (i) {
                    case 12:
                        return DefaultAperture.INSTANCE.getMeteredExposureTime();
                    default:
                        return DefaultAperture.INSTANCE.getExposureTime();
                }
            case 20:
                return getIsoSetting();
            case 21:
                return getSummary();
            // Kinds outside 0 to 21 fall through to getSummary's default, the metered film speed
            // label.
            default:
                return getSummary();
        }
    }

    /**
     * invoke calls this for kinds 6, 14 and 20. Only kind 6, which reads Step1Preset, replaces a
     * null with the NoFilmSpeed default, and kind 20 reaches the default branch.
     */
    public final FilmSpeed getIsoSetting() {
        switch (this.kind) {
            case 6:
                FilmSpeed filmSpeed = Step1Preset.INSTANCE.filmSpeed;
                return filmSpeed == null ? (FilmSpeed) NoFilmSpeed.INSTANCE.createDefault() : filmSpeed;
            case 14:
                return DefaultAperture.INSTANCE.getFilmSpeed();
            default:
                return DefaultAperture.INSTANCE.getMeteredFilmSpeed();
        }
    }

    /**
     * Gives the label text for kinds 2, 5, 7, 11, 13, 15, 17, 19 and 21: apertures and exposure
     * times show their name, film speeds their displayName, and the flash output gets a prefix.
     */
    public final CharSequence getSummary() {
        switch (this.kind) {
            case 2:
                return Step1Preset.INSTANCE.getAperture2().name;
            case 5:
                LabeledValue labeledValue = Step1Preset.INSTANCE.flashOutput;
                // Example: with no flash output set, the label is "Output " followed by the name
                // of the FlashSettings default item.
                return "Output " + (labeledValue == null ? (LabeledValue) FlashSettings.INSTANCE.createDefault() : labeledValue).name;
            case 7:
                FilmSpeed filmSpeed = Step1Preset.INSTANCE.filmSpeed;
                if (filmSpeed == null) {
                    filmSpeed = (FilmSpeed) NoFilmSpeed.INSTANCE.createDefault();
                }
                return filmSpeed.displayName;
            case 11:
                return DefaultAperture.INSTANCE.getMeteredAperture().name;
            case 13:
                return DefaultAperture.INSTANCE.getMeteredExposureTime().name;
            case 15:
                return DefaultAperture.INSTANCE.getFilmSpeed().displayName;
            case 17:
                return DefaultAperture.INSTANCE.getAperture().name;
            case 19:
                return DefaultAperture.INSTANCE.getExposureTime().name;
            default:
                return DefaultAperture.INSTANCE.getMeteredFilmSpeed().displayName;
        }
    }
}
