/*
 * Click handler for a chip. For a non-null view, it either hands a deferred open-dialog action to
 * the owner's onSelected callback or, when no callback is set, calls ChipSelectorBinder.showDialog
 * at once. invoke casts its argument to View and always delegates to onChipClicked. Both kinds run
 * the same steps and differ only in the kind given to the ChipValueLambda.
 */
package app.picker;

import android.view.View;

import com.google.android.material.chip.Chip;

import kotlin.Unit;

public final class ChipClickLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public final int kind;
    public final ChipSelectorBinder owner;
    public final Chip chip;

    public ChipClickLambda(ChipSelectorBinder owner, Chip chip, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
        this.chip = chip;
    }

    public final void onChipClicked(View view_) {
        Unit result = Unit.INSTANCE;
        kotlin.jvm.functions.Function1 cb;
        int kind = this.kind;
        Chip chip = this.chip;
        ChipSelectorBinder owner = this.owner;
        String causeChange = "view";

        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view_, causeChange);
                cb = owner.onSelected;
                if (cb != null) {
                    cb.invoke(new ChipValueLambda(owner, chip, view_, 0));
                } else {
                    result = null;
                }
                // result is nulled only when onSelected is absent, so the direct showDialog call
                // runs exactly when no callback received the deferred action; with a callback,
                // opening the dialog is left to that callback.
                if (result == null) {
                    ChipSelectorBinder.showDialog(owner, chip, view_);
                }
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view_, causeChange);
                cb = owner.onSelected;
                if (cb != null) {
                    cb.invoke(new ChipValueLambda(owner, chip, view_, 1));
                } else {
                    result = null;
                }
                if (result == null) {
                    ChipSelectorBinder.showDialog(owner, chip, view_);
                }
                break;
        }
    }

    @Override
    public final Object invoke(Object view) {
        View view1 = (View) view;
        Unit result = Unit.INSTANCE;
        if (this.kind != 0) {
            onChipClicked(view1);
        } else {
            onChipClicked(view1);
        }
        return result;
    }
}
