/*
 * Mirrors GnProfileDialogAction for FlashManualFragment: one-argument callbacks that set up and
 * guard the flash-profile chip selector, but read and show the profile held by DefaultAperture
 * instead of Step1Preset. Kind 1 configures a ChipSelectorBinder with the list, the current
 * profile from SettingProvider.outputChoice, a GnProfileSummaryProvider label and a kind-0
 * instance as onSelected. Kind 0 warns with a snackbar on the gnProfile selector chip when only
 * one profile exists, then runs the continuation it was given.
 */
package app.camera.flash;

/* The binding is FlashManualViews (same package).
import binding.CameraDetailBinding;
*/

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

import java.util.List;

import app.document.SpinnerLambda;

import kotlin.Unit;

import app.picker.ChipSelectorBinder;

import app.ui.UiUtils;

/* views.AppComponent is the gnProfile panel, PanelViews (same package).
import views.AppComponent;
*/

public final class GnProfileDialogFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // 0: warns when only one profile exists before continuing, otherwise sets up the profile dialog
    public final int kind;
    /**
     * Shared by both kinds; kind 0 only checks its size.
     */
    public final List items;
    /**
     * Its binding anchors the snackbar, and it is passed on to the label and selection callbacks.
     */
    public final FlashManualFragment owner;

    public GnProfileDialogFactory(List list, FlashManualFragment flashManualFragment, int i) {
        super(1);
        this.kind = i;
        this.items = list;
        this.owner = flashManualFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit nullValue = Unit.INSTANCE;
        int i = this.kind;
        FlashManualFragment flashManualFragment = this.owner;
        List list = this.items;
        switch (i) {
            case 0:
                kotlin.jvm.functions.Function0 dismissListener = (kotlin.jvm.functions.Function0) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dismissListener, "continueFun");
                // Only a single entry warns. This branch needs a non-null binding and selector
                // chip, and either check throws otherwise.
                if (list.size() == 1) {
                    FlashManualViews cameraDetailBinding = flashManualFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(cameraDetailBinding);
                    Chip gnProfileSelectorChip = (Chip) cameraDetailBinding.gnProfile.getGnProfileSelectorChip();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(gnProfileSelectorChip, "binding.gnProfile.gnProfileSelectorChip");
                    UiUtils.showSnackbar(gnProfileSelectorChip, R.string.msg_flash_gn_only_one_entry, new Object[0]);
                }
                // Always called, after any warning.
                dismissListener.invoke();
                return nullValue;
            default:
                ChipSelectorBinder chipSelectorBinder = (ChipSelectorBinder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                chipSelectorBinder.setItems(list);
                // outputChoice is SettingProvider kind 9, which returns
                // DefaultAperture.flashProfile; GnProfileSummaryProvider kind 1 below shows that
                // same profile's name.
                chipSelectorBinder.currentItem = SettingProvider.outputChoice;
                chipSelectorBinder.setTitleResId(R.string.title_flash_output_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_gnProfile);
                chipSelectorBinder.currentDisplayValue = new GnProfileSummaryProvider(flashManualFragment, 1);
                // SpinnerLambda gets kind 3 here, where the FlashFragment variant passes 2.
                chipSelectorBinder.onSelectionChanged = new SpinnerLambda(3, list, flashManualFragment);
                // The kind-0 instance shares this list, so the one-entry check matches the items
                // shown.
                chipSelectorBinder.onSelected = new GnProfileDialogFactory(list, flashManualFragment, 0);
                return nullValue;
        }
    }
}
