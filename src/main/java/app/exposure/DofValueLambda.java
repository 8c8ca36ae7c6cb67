package app.exposure;

import app.camera.NamedValue;
import app.dof2.DofHost;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Index 0 returns the chosen option itself; any other index returns its label for the chip.
 */
public final class DofValueLambda extends Lambda implements Function0 {
    public final int index;

    public final DofController owner;

    public DofValueLambda(DofController dofController, int i) {
        super(0);
        this.index = i;
        this.owner = dofController;
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        DofController dofController = this.owner;
        switch (i) {
            case 0: {
                // the option closest to the model's current value
                double d = dofController.model.focusDistance;
                return (NamedValue) DofController.dofPicker.pick(d);
            }
            default: {
                double d = dofController.model.focusDistance;
                // This is the same pick as index 0, reduced to its label, for example "25 µm".
                return ((NamedValue) DofController.dofPicker.pick(d)).displayName;
            }
        }
    }
}
