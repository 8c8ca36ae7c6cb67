package app.playback;

import values.NullValue;
import kotlin.jvm.functions.Function1;
import lambdas.EnumBase;

/**
 * Shared callback that ignores its argument and always returns NullValue.INSTANCE.
 */
public final class ResultIgnoringLambda extends EnumBase implements Function1 {
    public static final ResultIgnoringLambda INSTANCE = new ResultIgnoringLambda(1);

    @Override
    public final Object invoke(Object obj) {
        return NullValue.INSTANCE;
    }

    public ResultIgnoringLambda(int i) {
        super(i);
    }
}
