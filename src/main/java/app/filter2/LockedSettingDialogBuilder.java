/*
 * Fills a ChipPicker for one of three locked exposure settings, chosen by kind. Kind 0 uses
 * aperture with ApertureModel items, kind 1 uses exposure time with DefaultApertureSet items, and
 * any other kind uses ISO with NoFilmSpeed items. Each case sets the list, a supplier for the
 * current item, the title, the icon, a supplier for the display text, a lock-flag supplier and an
 * ApertureDialogHandler of the same kind. Keeping the kind the same through the handler and
 * LockedSettingCallback makes a picked index resolve in the list shown here.
 */
package app.filter2;

import com.drarozo.fotoapp.R;

import app.exposure3.ApertureModel;
import app.exposure3.DefaultApertureSet;
import app.exposure3.NoFilmSpeed;
import app.picker.ChipPicker;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LockedSettingDialogBuilder extends Lambda implements Function1 {
    public final int kind;
    public final ExposureResultFragment fragment;
    public LockedSettingDialogBuilder(ExposureResultFragment fragment, int position) {
        super(1);

        this.kind = position;
        this.fragment = fragment;
    }

    public final void buildDialog(ChipPicker picker) {
        int kind = this.kind;
        ExposureResultFragment fragment = this.fragment;

        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(picker, "$this$showLocked");
                picker.setItems(ApertureModel.INSTANCE.items);
                // APERTURE returns the computed aperture and APERTURE_VALUES returns its name.
                // EXPOSURE_TIME has setting type 2, which yields autoLockSettings.apertureLocked.
                picker.currentItem = SettingValueSupplier.APERTURE;
                picker.setTitleResId(R.string.title_aperture_select_dialog);
                picker.setIconResId(R.drawable.icon_aperture);
                picker.currentDisplayValue = SettingValueSupplier.APERTURE_VALUES;
                picker.displayValueProvider = SettingValueSupplier.EXPOSURE_TIME;
                // The kind passed here must match this case so that the picked index is later read
                // from ApertureModel.
                picker.onSelectionChanged = new ApertureDialogHandler(fragment, 0);
                break;

            case 1:
                Intrinsics.checkNotNullParameter(picker, "$this$showLocked");
                picker.setItems(DefaultApertureSet.INSTANCE.items);
                // EXPOSURE_TIME_VALUES returns the computed shutter speed, EXPOSURE_TIME_DISPLAY
                // returns its name or "undefined", and EXPOSURE_TIME_ENABLED returns
                // exposureTimeLocked.
                picker.currentItem = SettingValueSupplier.EXPOSURE_TIME_VALUES;
                picker.setTitleResId(R.string.title_exposuretime_output_select_dialog);
                picker.setIconResId(R.drawable.icon_exposure_time);
                picker.currentDisplayValue = SettingValueSupplier.EXPOSURE_TIME_DISPLAY;
                picker.displayValueProvider = SettingValueSupplier.EXPOSURE_TIME_ENABLED;
                picker.onSelectionChanged = new ApertureDialogHandler(fragment, 1);
                break;

            default:
                Intrinsics.checkNotNullParameter(picker, "$this$showLocked");
                picker.setItems(NoFilmSpeed.INSTANCE.items);
                // ISO returns the computed film speed, ISO_DISPLAY returns its name, and
                // ISO_ENABLED returns isoLocked.
                picker.currentItem = SettingValueSupplier.ISO;
                picker.setTitleResId(R.string.title_iso_select_dialog);
                picker.setIconResId(R.drawable.icon_iso);
                picker.currentDisplayValue = SettingValueSupplier.ISO_DISPLAY;
                picker.displayValueProvider = SettingValueSupplier.ISO_ENABLED;
                // Kind 2 routes the pick to NoFilmSpeed.getItem, matching the items set above.
                picker.onSelectionChanged = new ApertureDialogHandler(fragment, 2);

        }
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        Object result = Unit.INSTANCE;

        switch (kind) {
            case 0:
                buildDialog((ChipPicker) p0);
                break;

            case 1:
                buildDialog((ChipPicker) p0);
                break;

            default:
                buildDialog((ChipPicker) p0);
        }

        return result;
    }
}
