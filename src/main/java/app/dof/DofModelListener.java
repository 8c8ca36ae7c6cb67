/*
 * Pairs a DofHost with a kind tag that records which constructor built it: 1 for the null-checked
 * two-argument form and 0 for the one-argument form.
 */
package app.dof;

import app.dof2.DofHost;
import app.calvavia.ModelListener;

import kotlin.jvm.internal.Intrinsics;

public final class DofModelListener implements ModelListener {
    public final int kind;
    public final DofHost model;

    // The int argument only selects this checked variant.
    public DofModelListener(DofHost dofHost, int variant) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(dofHost, "model");
        this.model = dofHost;
    }

    public DofModelListener(DofHost dofHost) {
        this.kind = 0;
        this.model = dofHost;
    }

}
