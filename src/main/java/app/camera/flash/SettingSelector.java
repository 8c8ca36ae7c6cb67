/*
 * Two-argument callbacks for the setting dialogs. Kinds 0 and 4 act as filters that report whether
 * an Observable is an ExposureSettingsSink. All other kinds take the picked index and its label,
 * look up the item at that index in the setting's list, and store it in Step1Preset (kinds 1 to 3)
 * or DefaultAperture (kinds 5 to 10). SettingDialogConfigurator installs the store-writing kinds
 * as onSelectionChanged, each paired with the SettingProvider that reads the same property back.
 */
package app.camera.flash;

import java.util.Observable;

import kotlin.Unit;

import app.exposure3.ApertureModel;
import app.exposure3.ApertureValue;
import app.exposure3.DefaultAperture;
import app.exposure3.DefaultApertureSet;
import app.exposure3.ExposureSettingsSink;
import app.exposure3.ExposureTimeValue;
import app.exposure3.FilmSpeed;
import app.exposure3.FlashSettings;
import app.exposure3.LabeledValue;
import app.exposure3.NoFilmSpeed;
import app.exposure3.Step1Preset;

public final class SettingSelector extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {
    /**
     * Kinds 0 and 4 both run the instanceof test, so EXPOSURE_SETTER filters observables like
     * OBSERVABLE_FILTER and stores nothing.
     */
    public static final SettingSelector OBSERVABLE_FILTER = new SettingSelector(0);
    public static final SettingSelector APERTURE_SETTER = new SettingSelector(1);
    public static final SettingSelector OUTPUT_SETTER = new SettingSelector(2);
    public static final SettingSelector ISO_SETTER = new SettingSelector(3);
    public static final SettingSelector EXPOSURE_SETTER = new SettingSelector(4);
    /**
     * Kinds 5 to 10 write DefaultAperture: 5 the metered aperture, 6 the metered exposure time, 7
     * the film speed, 8 the aperture, 9 the exposure time and 10 the metered film speed.
     */
    public static final SettingSelector FLASH_SETTER = new SettingSelector(5);
    public static final SettingSelector GN_SETTER = new SettingSelector(6);
    public static final SettingSelector SHUTTER_SETTER = new SettingSelector(7);
    public static final SettingSelector OUTPUT_SETTER_ALT = new SettingSelector(8);
    public static final SettingSelector CHANNEL_SETTER = new SettingSelector(9);
    public static final SettingSelector CHANNEL_SETTER_ALT = new SettingSelector(10);
    // 0 and 4 filter observables, the rest store the item picked at an index
    public final int kind;

    public SettingSelector(int i) {
        super(2);
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Observable observable = (Observable) obj;
                // Returns a Boolean instead of Unit; the second argument is ignored, and a null
                // first argument gives false.
                return observable instanceof ExposureSettingsSink;
            case 1:
                // The first argument must be a Number index; the second is cast to String and
                // passed on for its null check.
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            case 2:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            case 3:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            case 4:
                Observable observable2 = (Observable) obj;
                return observable2 instanceof ExposureSettingsSink;
            case 5:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            case 6:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            case 7:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            case 8:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            case 9:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
            default:
                selectItem(((Number) obj).intValue(), (String) obj2);
                return Unit.INSTANCE;
        }
    }

    /**
     * The item is chosen by index alone, and the label only has to be non-null or
     * checkNotNullParameter throws. Each cast expects the list to hold the type the store takes,
     * and the index is passed to getItemAt as given.
     */
    public final void selectItem(int i, String str) {
        switch (this.kind) {
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                // Example: picking index 3 in the kind-0 aperture dialog stores ApertureModel's
                // item at index 3 as Step1Preset's aperture, and apertureOption then reads it back
                // through getAperture2.
                Step1Preset.INSTANCE.setAperture((ApertureValue) ApertureModel.INSTANCE.getItemAt(i));
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                Step1Preset.INSTANCE.setFlashOutput((LabeledValue) FlashSettings.INSTANCE.getItemAt(i));
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                Step1Preset.INSTANCE.setFilmSpeed((FilmSpeed) NoFilmSpeed.INSTANCE.getItemAt(i));
                return;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                // From here on the picks go to DefaultAperture instead of Step1Preset.
                DefaultAperture.INSTANCE.setMeteredAperture((ApertureValue) ApertureModel.INSTANCE.getItemAt(i));
                return;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                DefaultAperture.INSTANCE.setMeteredExposureTime((ExposureTimeValue) DefaultApertureSet.INSTANCE.getItemAt(i));
                return;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                DefaultAperture.INSTANCE.setFilmSpeed((FilmSpeed) NoFilmSpeed.INSTANCE.getItemAt(i));
                return;
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                DefaultAperture.INSTANCE.setAperture((ApertureValue) ApertureModel.INSTANCE.getItemAt(i));
                return;
            case 9:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                DefaultAperture.INSTANCE.setExposureTime((ExposureTimeValue) DefaultApertureSet.INSTANCE.getItemAt(i));
                return;
            // Kind 10 lands here and stores DefaultAperture's metered film speed.
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
                DefaultAperture.INSTANCE.setMeteredFilmSpeed((FilmSpeed) NoFilmSpeed.INSTANCE.getItemAt(i));
                return;
        }
    }
}
