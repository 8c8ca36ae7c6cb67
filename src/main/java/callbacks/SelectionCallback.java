package callbacks;

import app.document.PlacesFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Selection callback of a chip selector, called with the chosen index and label. Kind 1 makes the
 * chosen index the places sort order and refreshes the places list; kind 2 hands the label to the
 * captured function.
 */
public final class SelectionCallback extends Lambda implements Function2 {
    public final Object target;
    public final int kind;

    public SelectionCallback(Object target, int kind) {
        super(2);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object index, Object label) {
        if (kind == 1) {
            PlacesFragment.initFlag = ((Number) index).intValue();
            ((PlacesFragment) target).update(null, null);
        } else {
            ((Function1) target).invoke(label);
        }
        return Unit.INSTANCE;
    }
}
