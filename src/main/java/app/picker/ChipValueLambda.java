/*
 * ChipClickLambda creates one of these per click and passes it to the owner's onSelected callback,
 * which can run it to open the dialog when it chooses. Every path through invoke ends in the same
 * ChipSelectorBinder.showDialog call with the stored owner, chip and view, whatever the kind.
 */
package app.picker;

import android.view.View;

import com.google.android.material.chip.Chip;

import kotlin.Unit;

/**
 * No-argument action that opens the owner's dialog for the stored chip and view, then returns
 * Unit.INSTANCE.
 */
public final class ChipValueLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    /**
     * Kind only steers the nested switches, which all lead to the same call; it does not change
     * the result.
     */
    public final int kind;
    public final ChipSelectorBinder owner;
    public final Chip chip;
    /**
     * The clicked view, kept so the dialog opens for the same view the click came from.
     */
    public final View view;

    public ChipValueLambda(ChipSelectorBinder owner, Chip chip, View view, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
        this.chip = chip;
        this.view = view;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;

        switch (this.kind) {
            case 0:
                switch (this.kind) {
                    case 0:
                        ChipSelectorBinder.showDialog(this.owner, this.chip, this.view);
                        break;
                    default:
                        ChipSelectorBinder.showDialog(this.owner, this.chip, this.view);
                        break;
                }
                break;
            default:
                switch (this.kind) {
                    case 0:
                        ChipSelectorBinder.showDialog(this.owner, this.chip, this.view);
                        break;
                    default:
                        ChipSelectorBinder.showDialog(this.owner, this.chip, this.view);
                        break;
                }
                break;
        }

        return result;
    }
}
