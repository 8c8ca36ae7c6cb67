/*
 * Acts as a one-argument callback for the flash-profile chip selector on FlashFragment. Kind 1
 * fills a ChipSelectorBinder with the given profile list, takes the current pick from Step1Preset
 * through SettingProvider.outputOption, and installs a kind-0 instance of this class as
 * onSelected. Kind 0 takes a continuation, shows a snackbar when the list holds exactly one
 * profile, and then always runs the continuation. Both kinds share the same list and fragment, so
 * the warning counts the same entries the dialog shows.
 */
package app.camera.flash;

import com.google.android.material.chip.Chip;
import com.drarozo.fotoapp.R;

import java.util.List;

import app.document.SpinnerLambda;

import kotlin.Unit;

import app.layout.RecordLayoutViews;

import app.picker.ChipSelectorBinder;

import app.ui.UiUtils;

public final class GnProfileDialogAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    // 0: warns when only one profile exists before continuing, otherwise sets up the profile dialog
    public final int kind;
    /**
     * Profile entries shown in the dialog; kind 0 reads only its size.
     */
    public final List items;
    public final FlashFragment fragment;

    public GnProfileDialogAction(List list, FlashFragment flashFragment, int i) {
        super(1);
        this.kind = i;
        this.items = list;
        this.fragment = flashFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit nullValue = Unit.INSTANCE;
        int i = this.kind;
        FlashFragment flashFragment = this.fragment;
        List list = this.items;
        switch (i) {
            case 0:
                kotlin.jvm.functions.Function0 dismissListener = (kotlin.jvm.functions.Function0) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dismissListener, "continueFun");
                // Only exactly one entry triggers the warning; zero or two entries skip it. On
                // this path the binding must be non-null or checkNotNull throws, so the fragment's
                // views must exist.
                if (list.size() == 1) {
                    RecordLayoutViews recordLayoutViews = flashFragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(recordLayoutViews);
                    UiUtils.showSnackbar((Chip) recordLayoutViews.cancelButton, R.string.msg_flash_gn_only_one_entry, new Object[0]);
                }
                // Runs whether or not the warning was shown, so the snackbar never holds back the
                // next step.
                dismissListener.invoke();
                return nullValue;
            default:
                ChipSelectorBinder chipSelectorBinder = (ChipSelectorBinder) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chipSelectorBinder, "$this$show");
                chipSelectorBinder.setItems(list);
                // The current item and the display text both read Step1Preset.flashProfile,
                // through SettingProvider kind 3 and FlashSummaryProvider kind 1, so the marked
                // entry and the shown label match.
                chipSelectorBinder.currentItem = SettingProvider.outputOption;
                chipSelectorBinder.setTitleResId(R.string.title_flash_output_select_dialog);
                chipSelectorBinder.setIconResId(R.drawable.icon_gnProfile);
                chipSelectorBinder.currentDisplayValue = new FlashSummaryProvider(flashFragment, 1);
                chipSelectorBinder.onSelectionChanged = new SpinnerLambda(2, list, flashFragment);
                // Passes the same list and fragment to a kind-0 instance, so the one-entry check
                // sees the list being shown.
                chipSelectorBinder.onSelected = new GnProfileDialogAction(list, flashFragment, 0);
                return nullValue;
        }
    }
}
