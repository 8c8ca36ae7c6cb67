/*
 * Handles a row picked in the chip's selection dialog: it reports the row's position and text to
 * the owner, then refreshes the chip from the owner's display value and cancels the dialog. invoke
 * unpacks its three untyped arguments in the order ItemViewHolder.onClick passes them to
 * adapter.onItemSelected (dialog, position, item) and always delegates to onItemSelected. Both
 * kinds follow identical steps.
 */
package app.picker;

import com.google.android.material.chip.Chip;

import kotlin.Unit;

public final class ChipDialogCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    public final int kind;

    public final ChipSelectorBinder owner;

    public final Chip chip;

    public ChipDialogCallback(ChipSelectorBinder owner, Chip chip, int kind) {
        super(3);
        this.kind = kind;
        this.owner = owner;
        this.chip = chip;
    }

    /**
     * Order matters: onSelectionChanged runs before currentDisplayValue is read, so the chip text
     * picks up whatever the change callback did to that value. A missing onSelectionChanged is
     * skipped silently, while a missing currentDisplayValue throws before the chip is touched or
     * the dialog is cancelled.
     */
    public final void onItemSelected(com.afollestad.materialdialogs.MaterialDialog dialog, int position, ListItem data) {
        ChipSelectorBinder owner = this.owner;
        Chip chip = this.chip;

        kotlin.jvm.functions.Function0 displayValue;
        kotlin.jvm.functions.Function2 setValue;

        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "listData");
                setValue = owner.onSelectionChanged;
                if (setValue != null) {
                    if (setValue != null) {
                        setValue.invoke(position, data.text);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setValue");
                        throw null;
                    }
                }
                displayValue = owner.currentDisplayValue;
                if (displayValue != null) {
                    Object text = displayValue.invoke();
                    // The display provider must return a CharSequence; any other type fails this
                    // cast.
                    chip.setText((CharSequence) text);
                    // Both flags are cleared so the chip does not stay checked or selected once a
                    // value is chosen.
                    chip.setChecked(false);
                    chip.setSelected(false);
                    dialog.cancel();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentDisplayValue");
                    throw null;
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialog, "dialog");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "dataItem");
                setValue = owner.onSelectionChanged;
                if (setValue != null) {
                    if (setValue != null) {
                        setValue.invoke(position, data.text);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("setValue");
                        throw null;
                    }
                }
                displayValue = owner.currentDisplayValue;
                if (displayValue != null) {
                    Object text = displayValue.invoke();
                    chip.setText((CharSequence) text);
                    chip.setChecked(false);
                    chip.setSelected(false);
                    dialog.cancel();
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("currentDisplayValue");
                    throw null;
                }
                break;
        }
    }

    @Override
    public final Object invoke(Object dialogArg, Object indexArg, Object dataArg) {
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) dialogArg;
        // indexArg must be a Number; its intValue is the row position, for example 4 for the fifth
        // row.
        int index = ((Number) indexArg).intValue();
        ListItem data = (ListItem) dataArg;
        Unit result = Unit.INSTANCE;
        if (this.kind != 0) {
            this.onItemSelected(dialog, index, data);
        } else {
            this.onItemSelected(dialog, index, data);
        }
        return result;
    }
}
