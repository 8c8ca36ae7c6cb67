/*
 * Configures the chip selector dialogs for aperture, flash output, ISO and exposure time as
 * one-argument functions over a ChipSelectorBinder. Each of the nine shared instances edits one
 * setting in one store: kinds 0 to 2 work on Step1Preset and kinds 3 to 8 on DefaultAperture. For
 * each kind, configure sets the item list, a SettingProvider for the current item and one for the
 * display text, a title and an icon, and a SettingSelector that writes the picked item back. In
 * every case the three callbacks address the same property, so what the dialog shows and what it
 * writes agree.
 */
package app.camera.flash;

import com.drarozo.fotoapp.R;

import kotlin.Unit;

import app.exposure3.ApertureModel;
import app.exposure3.DefaultApertureSet;
import app.exposure3.FlashSettings;
import app.exposure3.NoFilmSpeed;

import app.picker.ChipSelectorBinder;

public final class SettingDialogConfigurator extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Kind 0 edits Step1Preset's aperture, kind 1 its flash output and kind 2 its film speed.
     */
    public static final SettingDialogConfigurator APERTURE_DIALOG = new SettingDialogConfigurator(0);
    public static final SettingDialogConfigurator FLASH_OUTPUT_DIALOG = new SettingDialogConfigurator(1);
    public static final SettingDialogConfigurator ISO_DIALOG = new SettingDialogConfigurator(2);
    /**
     * Kinds 3 to 8 edit DefaultAperture: 3 the metered aperture, 4 the metered exposure time, 5
     * the film speed, 6 the aperture, 7 the exposure time and 8 the metered film speed.
     */
    public static final SettingDialogConfigurator APERTURE_DIALOG_ALT = new SettingDialogConfigurator(3);
    public static final SettingDialogConfigurator EXPOSURE_DIALOG = new SettingDialogConfigurator(4);
    public static final SettingDialogConfigurator ISO_DIALOG_ALT = new SettingDialogConfigurator(5);
    public static final SettingDialogConfigurator APERTURE_DIALOG_LATE = new SettingDialogConfigurator(6);
    public static final SettingDialogConfigurator EXPOSURE_DIALOG_ALT = new SettingDialogConfigurator(7);
    public static final SettingDialogConfigurator ISO_DIALOG_LATE = new SettingDialogConfigurator(8);
    // selects which selection dialog gets set up
    public final int kind;

    public SettingDialogConfigurator(int i) {
        super(1);
        this.kind = i;
    }

    /**
     * Every branch fills the binder in the same order; the cases differ only in the list, the
     * providers, the resources and the selector.
     */
    public final void configure(ChipSelectorBinder chipSelectorBinder) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // apertureOption (SettingProvider kind 1) and outputSummary (kind 2) both read
                // Step1Preset.getAperture2(), and APERTURE_SETTER (SettingSelector kind 1) stores
                // the ApertureModel item at the picked index through Step1Preset.setAperture.
                chipSelectorBinder.setItems(ApertureModel.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.apertureOption;
                chipSelectorBinder.setTitleResId(R.string.title_aperture_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_aperture);
                chipSelectorBinder.currentDisplayValue = SettingProvider.outputSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.APERTURE_SETTER;
                return;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // flashOutputItem (kind 4) and flashOutputSummary (kind 5) fall back to the
                // FlashSettings default when Step1Preset.flashOutput is null, so an entry is still
                // marked and labelled; the label reads "Output " plus that entry's name, and
                // OUTPUT_SETTER stores the pick with setFlashOutput.
                chipSelectorBinder.setItems(FlashSettings.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.flashOutputItem;
                chipSelectorBinder.setTitleResId(R.string.title_flash_output_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_flashOutput);
                chipSelectorBinder.currentDisplayValue = SettingProvider.flashOutputSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.OUTPUT_SETTER;
                return;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // isoOption and exposureSummary read Step1Preset.filmSpeed, or the NoFilmSpeed
                // default when it is null, and ISO_SETTER writes the picked item from
                // NoFilmSpeed's list.
                chipSelectorBinder.setItems(NoFilmSpeed.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.isoOption;
                chipSelectorBinder.setTitleResId(R.string.title_iso_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_iso);
                chipSelectorBinder.currentDisplayValue = SettingProvider.exposureSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.ISO_SETTER;
                return;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // Uses the same aperture list as kind 0 but is bound to DefaultAperture's metered
                // aperture: apertureChoice and apertureSummary read it, and FLASH_SETTER
                // (SettingSelector kind 5) sets it.
                chipSelectorBinder.setItems(ApertureModel.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.apertureChoice;
                chipSelectorBinder.setTitleResId(R.string.title_aperture_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_aperture);
                chipSelectorBinder.currentDisplayValue = SettingProvider.apertureSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.FLASH_SETTER;
                return;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // Exposure times come from DefaultApertureSet and are bound to the metered
                // exposure time, which exposureOption and exposureTimeSummary read and GN_SETTER
                // (kind 6) writes.
                chipSelectorBinder.setItems(DefaultApertureSet.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.exposureOption;
                chipSelectorBinder.setTitleResId(R.string.title_exposuretime_output_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_exposure_time);
                chipSelectorBinder.currentDisplayValue = SettingProvider.exposureTimeSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.GN_SETTER;
                return;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // Bound to DefaultAperture's film speed through isoChoice and isoSummary;
                // SHUTTER_SETTER (kind 7) writes it.
                chipSelectorBinder.setItems(NoFilmSpeed.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.isoChoice;
                chipSelectorBinder.setTitleResId(R.string.title_iso_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_iso);
                chipSelectorBinder.currentDisplayValue = SettingProvider.isoSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.SHUTTER_SETTER;
                return;
            case 6:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // Bound to DefaultAperture's aperture through apertureOption2 and
                // defaultApertureSummary; OUTPUT_SETTER_ALT (kind 8) writes it.
                chipSelectorBinder.setItems(ApertureModel.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.apertureOption2;
                chipSelectorBinder.setTitleResId(R.string.title_aperture_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_aperture);
                chipSelectorBinder.currentDisplayValue = SettingProvider.defaultApertureSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.OUTPUT_SETTER_ALT;
                return;
            case 7:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // Bound to DefaultAperture's exposure time through exposureChoice and
                // exposureOutputSummary; CHANNEL_SETTER (kind 9) writes it.
                chipSelectorBinder.setItems(DefaultApertureSet.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.exposureChoice;
                chipSelectorBinder.setTitleResId(R.string.title_exposuretime_output_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_exposure_time);
                chipSelectorBinder.currentDisplayValue = SettingProvider.exposureOutputSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.CHANNEL_SETTER;
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                // The default branch serves kind 8 and binds DefaultAperture's metered film speed,
                // which CHANNEL_SETTER_ALT (kind 10) writes; any other kind value also lands here.
                chipSelectorBinder.setItems(NoFilmSpeed.INSTANCE.items);
                chipSelectorBinder.currentItem = SettingProvider.isoSelection;
                chipSelectorBinder.setTitleResId(R.string.title_iso_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_iso);
                chipSelectorBinder.currentDisplayValue = SettingProvider.defaultSummary;
                chipSelectorBinder.onSelectionChanged = SettingSelector.CHANNEL_SETTER_ALT;
                return;
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit nullValue = Unit.INSTANCE;
        // Every case casts the argument and calls configure, so an argument that is not a binder
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            case 1:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            case 2:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            case 3:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            case 4:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            case 5:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            case 6:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            case 7:
                configure((ChipSelectorBinder) obj);
                return nullValue;
            default:
                configure((ChipSelectorBinder) obj);
                return nullValue;
        }
    }
}
