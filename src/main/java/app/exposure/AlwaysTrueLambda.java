package app.exposure;

import functions.BiCallback;
import lambdas.EnumBase;

/**
 * Shared two-argument callback that ignores both arguments and always returns Boolean.TRUE.
 */
public final class AlwaysTrueLambda extends EnumBase implements BiCallback {
    public static final AlwaysTrueLambda INSTANCE = new AlwaysTrueLambda(2);

    @Override
    public final Object invoke(Object observable, Object obj) {
        return Boolean.TRUE;
    }

    public AlwaysTrueLambda(int i) {
        super(i);
    }
}
