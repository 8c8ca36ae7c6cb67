package app.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Shared callback that ignores its argument and always returns Unit.INSTANCE.
 */
public final class ResultIgnoringLambda extends Lambda implements Function1 {
    public static final ResultIgnoringLambda INSTANCE = new ResultIgnoringLambda(1);

    @Override
    public final Object invoke(Object obj) {
        return Unit.INSTANCE;
    }

    public ResultIgnoringLambda(int i) {
        super(i);
    }
}
