/*
 * Two-argument predicate over Observable that decides which notifications a selector reacts to;
 * only the first argument is examined, and the three shared instances differ only in kind. ALWAYS
 * accepts everything, and V1_FILTER accepts only LensSource. Z1_FILTER, like any kind above 1,
 * accepts only LensProvider.
 */
package app.dof;

import app.exposure3.LensProvider;
import app.exposure3.LensSource;

import java.util.Observable;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class ObservableFilter extends Lambda implements Function2 {
    public static final ObservableFilter ALWAYS = new ObservableFilter(0);
    public static final ObservableFilter V1_FILTER = new ObservableFilter(1);
    public static final ObservableFilter Z1_FILTER = new ObservableFilter(2);

    public final int kind;


    public ObservableFilter(int kind) {
        super(2);
        this.kind = kind;
    }

    public final Boolean matches(Observable observable) {
        switch (this.kind) {
            case 0:
                return true;
            case 1:
                return observable instanceof LensSource;
            default:
                return observable instanceof LensProvider;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return  matches((Observable) p1);
            case 1:
                return  matches((Observable) p1);
            default:
                return  matches((Observable) p1);
        }
    }
}
