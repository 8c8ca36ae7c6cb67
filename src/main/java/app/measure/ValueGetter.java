/*
 * A zero-argument function object tied to a FieldOfViewFragment, with the result chosen by kind.
 * Kind 0 returns the shared model's camera, and any kind above 1 returns its lens. Kind 1 returns
 * a display label for the lens and, as a side effect, enables or disables the fragment's chip.
 */
package app.measure;

import com.google.android.material.chip.Chip;

import databinding.FovBinding;

import app.exposure3.FixedCameraFocus;
import app.exposure3.Lens;
import app.exposure3.LensCollection;
import app.exposure3.LensFormatter;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ValueGetter extends Lambda implements Function0 {

    public final int kind;
    public final FieldOfViewFragment owner;

    public ValueGetter(FieldOfViewFragment owner, int i) {
        super(0);
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                owner.getClass();
                return FieldOfViewFragment.getModel().camera;
            case 1:
                String str;
                owner.getClass();
                Lens lens = FieldOfViewFragment.getModel().lens;
                // A FixedCameraFocus lens disables the chip and is labelled through LensFormatter.
                // Any other lens enables the chip and uses its full name.
                if (lens instanceof FixedCameraFocus) {
                    FovBinding fovBinding = owner.binding;
                    // Throws if binding is null, so kind 1 must only be invoked while the
                    // fragment's binding exists.
                    Intrinsics.checkNotNull(fovBinding);
                    ((Chip) fovBinding.chip).setEnabled(false);
                    LensCollection.Companion.getClass();
                    str = LensFormatter.formatLens(lens);
                } else {
                    FovBinding fovBinding2 = owner.binding;
                    Intrinsics.checkNotNull(fovBinding2);
                    ((Chip) fovBinding2.chip).setEnabled(true);
                    // Gives "undefined" when the fragment has no context, when there is no lens,
                    // or when the lens has no full name.
                    if (owner.getContext() == null) {
                        return "undefined";
                    }
                    if (lens != null) {
                        str = lens.getFullName();
                    } else {
                        str = null;
                    }
                    if (str == null) {
                        return "undefined";
                    }
                }
                return str;
            default:
                owner.getClass();
                return FieldOfViewFragment.getModel().lens;
        }
    }
}
