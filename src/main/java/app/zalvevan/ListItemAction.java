/*
 * Applies the list entry at a position to the fragment's model. Type 0 sets a camera from
 * DefaultFilmSettings.CAMERAS, tagged ResultType.OTHER. Any other type passes the matching entry
 * from the fragment's selveRoModel to setSelveRo.
 */
package app.zalvevan;

import app.camera.ResultType;
import kotlin.Unit;
import app.exposure3.Camera2;
import app.exposure3.DefaultFilmSettings;
import app.exposure3.PrintDefinition;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ListItemAction extends Lambda implements Function1 {
    public final int type;
    public final ZalveVanFragment fragment;

    public ListItemAction(ZalveVanFragment frag, int type) {
        // The arity of 1 matches Function1.
        super(1);
        this.type = type;
        this.fragment = frag;
    }

    public final void applyItemAt(int pos) {
        switch (this.type) {
            case 0:
                this.fragment.model.setCamera((Camera2)DefaultFilmSettings.CAMERAS.get(pos), ResultType.OTHER);
                return;
            default:
                this.fragment.model.setSelveRo((PrintDefinition)this.fragment.selveRoModel.get(pos));
                return;
        }
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument must be a Number. intValue truncates it, so 2.7 selects entry 2.
        applyItemAt(((Number) p1).intValue());
        return Unit.INSTANCE;
    }
}
