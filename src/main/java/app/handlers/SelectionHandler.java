package app.handlers;

import java.util.ArrayList;

import app.dof.DepthOfFieldSettingsFragment;
import app.dof2.DofController;
import app.exposure3.ApertureValue;
import app.exposure3.LensStopFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Applies a pick of the depth-of-field aperture selector: the position indexes the list the
 * selector shows (the engine's entries, or the catalog while it has none).
 */
public final class SelectionHandler extends Lambda implements Function2 {
    public final DepthOfFieldSettingsFragment fragment;
    public final int kind;

    public SelectionHandler(DepthOfFieldSettingsFragment fragment, int kind) {
        super(2);
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object position, Object text) {
        DofController model = (DofController) fragment.getDofData();
        LensStopFilter engine = model.dofEngine;
        ArrayList items = engine.entries != null ? engine.entries : engine.catalog.items;
        model.setSensor((ApertureValue) items.get(((Number) position).intValue()), fragment.dofRepository);
        return Unit.INSTANCE;
    }
}
