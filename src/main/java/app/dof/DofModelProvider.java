/*
 * Zero-argument function whose single shared INSTANCE returns the global DofController.instance.
 * When no instance has been set, it throws an uninitialized-property exception naming "model"
 * instead of returning null, so callers must run after the controller is created.
 */
package app.dof;

import app.dof2.DofController;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DofModelProvider extends Lambda implements Function0 {
    public static final DofModelProvider INSTANCE = new DofModelProvider(0);

    @Override
    public final Object invoke() {
        DofController.Companion.getClass();
        Object obj = DofController.instance;
        if (obj == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        return obj;
    }

    public DofModelProvider(int arity) {
        super(arity);
    }
}
