/*
 * Two-argument predicates that test only the type of the first argument and ignore the second.
 * PRIMARY_CHECK (kind 0) answers whether it is a LensSource, and SECONDARY_CHECK (any other kind)
 * whether it is a LensProvider. The answer is a boxed Boolean, and a null argument gives false.
 */
package app.measure;

import app.exposure3.LensProvider;
import app.exposure3.LensSource;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ObservableTypeCheck extends Lambda implements Function2 {

    public static final ObservableTypeCheck PRIMARY_CHECK = new ObservableTypeCheck(0);
    public static final ObservableTypeCheck SECONDARY_CHECK = new ObservableTypeCheck(1);
    public final int kind;

    public ObservableTypeCheck(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object observable, Object unused) {
        boolean z;
        switch (kind) {
            case 0:
                if (observable instanceof LensSource) {
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
            default:
                if (observable instanceof LensProvider) {
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }
}
