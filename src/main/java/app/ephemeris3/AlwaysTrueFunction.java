/*
 * Kotlin two-argument function object whose invoke casts its first argument to Observable and
 * always returns Boolean.TRUE.
 */
package app.ephemeris3;

import java.util.Observable;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueFunction extends Lambda implements Function2 {
    public static final AlwaysTrueFunction INSTANCE = new AlwaysTrueFunction(2);

    public AlwaysTrueFunction(int arity) {
        super(arity);
    }

    @Override // functions.Function2
    public final Object invoke(Object o, Object o2) {
        // A non-null first argument that is not an Observable throws ClassCastException; null
        // passes.
        Observable observable = (Observable) o;
        return Boolean.TRUE;
    }
}
