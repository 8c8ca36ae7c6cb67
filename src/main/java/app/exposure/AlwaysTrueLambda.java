/*
 * A shared two-argument Kotlin function object that ignores both arguments and returns
 * Boolean.TRUE; the arity 2 given to Lambda matches Function2.
 */
package app.exposure;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AlwaysTrueLambda extends Lambda implements Function2 {
    public static final AlwaysTrueLambda INSTANCE = new AlwaysTrueLambda(2);

    @Override
    public final Object invoke(Object observable, Object obj) {
        return Boolean.TRUE;
    }

    public AlwaysTrueLambda(int i) {
        super(i);
    }
}
