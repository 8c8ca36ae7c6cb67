package app.picker;

import com.google.android.material.chip.Chip;

import km.z_2;

/**
 * Item selection callback for the chip dialog. Both kinds act identically and differ only in the
 * argument names used for null checks.
 */
public final class ChipDialogCallback extends xm.l_2 implements wm.d_2 {

    public final int kind;

    public final ChipSelectorBinder owner;

    public final Chip chip;

    public ChipDialogCallback(ChipSelectorBinder owner, Chip chip, int kind) {
        super(3);
        this.kind = kind;
        this.owner = owner;
        this.chip = chip;
    }

    public final void onItemSelected(k4.d_2 dialog, int position, ListItem data) {
        ChipSelectorBinder owner = this.owner;
        Chip chip = this.chip;

        wm.a_2 displayValue;
        wm.c_2 setValue;

        switch (this.kind) {
            case 0:
                om.g_2.m(dialog, "dialog");
                om.g_2.m(data, "listData");
                // Without onSelectionChanged the choice is not stored. The chip is still refreshed
                // and the dialog still cancelled.
                setValue = owner.onSelectionChanged;
                if (setValue != null) {
                    if (setValue != null) {
                        setValue.invoke(position, data.text);
                    } else {
                        om.g_2.V("setValue");
                        throw null;
                    }
                }
                // The chip text is read back from currentDisplayValue rather than taken from
                // data.text, so it shows what the owner reports after the change. The provider
                // must return a CharSequence.
                displayValue = owner.currentDisplayValue;
                if (displayValue != null) {
                    Object text = displayValue.b();
                    chip.setText((CharSequence) text);
                    // Checked and selected are cleared before the dialog is cancelled.
                    chip.setChecked(false);
                    chip.setSelected(false);
                    dialog.cancel();
                } else {
                    // currentDisplayValue must be set, or a selection throws before the dialog is
                    // cancelled.
                    om.g_2.V("currentDisplayValue");
                    throw null;
                }
                break;
            default:
                om.g_2.m(dialog, "dialog");
                om.g_2.m(data, "dataItem");
                setValue = owner.onSelectionChanged;
                if (setValue != null) {
                    if (setValue != null) {
                        setValue.invoke(position, data.text);
                    } else {
                        om.g_2.V("setValue");
                        throw null;
                    }
                }
                displayValue = owner.currentDisplayValue;
                if (displayValue != null) {
                    Object text = displayValue.b();
                    chip.setText((CharSequence) text);
                    chip.setChecked(false);
                    chip.setSelected(false);
                    dialog.cancel();
                } else {
                    om.g_2.V("currentDisplayValue");
                    throw null;
                }
                break;
        }
    }

    @Override
    public final Object c(Object dialogArg, Object indexArg, Object dataArg) {
        k4.d_2 dialog = (k4.d_2) dialogArg;
        // The index arrives boxed as a Number and is unboxed here. A null value throws.
        int index = ((Number) indexArg).intValue();
        ListItem data = (ListItem) dataArg;
        z_2 result = z_2.a;
        if (this.kind != 0) {
            this.onItemSelected(dialog, index, data);
        } else {
            this.onItemSelected(dialog, index, data);
        }
        return result;
    }
}
