package app.tipactions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The done action of a got-it hint that stood in the way of an action: once the hint is confirmed
 * (GotItDialogs hands in the context), the held action goes on. kind tells the callers' hints
 * apart; it does not change what runs.
 */
public final class ContinueCallback implements Function1<Object, Unit> {
    public final Function0<?> continueFun;
    public final int kind;

    public ContinueCallback(Function0<?> continueFun, int kind) {
        this.continueFun = continueFun;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object context) {
        continueFun.invoke();
        return Unit.INSTANCE;
    }
}
