/*
 * Dialog callback that clears a chip's checked and selected states, whatever its kind.
 * ChipSelectorController uses it on cancel, so the chip no longer looks active once the dialog is
 * cancelled.
 */
package selector;

import com.google.android.material.chip.Chip;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ChipUncheckAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final int kind;
    public final Chip chip;

    @Override
    public Unit invoke(MaterialDialog dialog) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(dialog, "it");
                // checkNotNullParameter throws if the dialog is null, before the chip is touched.
                this.chip.setChecked(false);
                this.chip.setSelected(false);
                break;
            default:
                Intrinsics.checkNotNullParameter(dialog, "it");
                this.chip.setChecked(false);
                this.chip.setSelected(false);
                break;
        }
        return Unit.INSTANCE;
    }

    public ChipUncheckAction(Chip chip, int kind) {
        super(1);
        this.kind = kind;
        this.chip = chip;
    }
}
