/*
 * Two shared predicates over an Observable. firstCheck tests for LensSource and secondCheck tests
 * for EvValue, and each returns a boxed Boolean.
 */
package app.zalvevan;

import java.util.Observable;

import app.exposure3.EvValue;
import app.exposure3.LensSource;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ObservableTypeFilter extends Lambda implements Function2 {
    public static final ObservableTypeFilter firstCheck = new ObservableTypeFilter(0);

    public static final ObservableTypeFilter secondCheck = new ObservableTypeFilter(1);

    public final int type;

    public ObservableTypeFilter(int type) {
        super(2);
        this.type = type;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A non-Observable argument throws ClassCastException, while null passes the cast and
        // yields false. The second argument is never read.
        Observable observable = (Observable) p1;
        switch (this.type) {
            case 0:
                return observable instanceof LensSource;
            default:
                return observable instanceof EvValue;
        }
    }
}
