/*
 * Receives the dialog, the picked position and the picked item, applies the choice, then closes
 * the dialog. source and target are untyped and cast per kind, so a mismatched pairing fails with
 * a ClassCastException.
 */
package selector;

import app.picker.ListItem;

import com.google.android.material.chip.Chip;

import app.exposure.UserEvController;

import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import app.exposure3.ExposureSetting;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Lambda;

/**
 * Item selection callback for list dialogs: kind 0 serves a ChipSelectorController and its chip,
 * any other kind picks an exposure setting from a list for a UserEvController.
 */
public final class SelectorDialogListener extends Lambda implements Function3 {
    public final int kind;
    public final Object source;
    public final Object target;

    /**
     * kind decides how invoke casts source and target: a controller and a Chip for 0, and a List
     * of ExposureSetting and a UserEvController otherwise.
     */
    public SelectorDialogListener(int kind, Object source, Object target) {
        super(3);
        this.kind = kind;
        this.source = source;
        this.target = target;
    }

    @Override
    public Object invoke(Object dialogArg, Object indexArg, Object itemArg) {
        switch (this.kind) {
            case 0: {
                MaterialDialog dialog = (MaterialDialog) dialogArg;
                int index = ((Number) indexArg).intValue();
                ListItem listItem = (ListItem) itemArg;
                ChipSelectorController controller = (ChipSelectorController) source;
                // The index is reported first so that currentDisplayValue, read next, already
                // reflects the new choice; the chip is then reset so it no longer shows as
                // checked.
                Function1<Integer, Unit> onIndexSelected = controller.onIndexSelected;
                if (onIndexSelected != null) {
                    onIndexSelected.invoke(index);
                }
                Chip chip = (Chip) target;
                chip.setText((CharSequence) controller.currentDisplayValue.invoke());
                chip.setChecked(false);
                chip.setSelected(false);
                dialog.cancel();
                return Unit.INSTANCE;
            }
            default: {
                MaterialDialog dialog = (MaterialDialog) dialogArg;
                int index = ((Number) indexArg).intValue();
                CharSequence text = (CharSequence) itemArg;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");
                // The position indexes source directly, so the list must match the rows shown, and
                // an index past its end throws. The row text is only checked for null.
                ExposureSetting item = (ExposureSetting) ((List) source).get(index);
                ((UserEvController) target).presetSource.setSetting(item);
                dialog.cancel();
                return Unit.INSTANCE;
            }
        }
    }
}
