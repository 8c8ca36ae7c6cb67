/*
 * Base for a context element that stores its own key. fold applies the operation once to the
 * initial value and this element. Lookup and removal go to ContextDefaults, and merging goes to
 * CodepointRanges.plus.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;
import contexts.ContextDefaults;
import kotlin.jvm.functions.Function2;
import app.report.CodepointRanges;

public abstract class AbstractElement implements Element {
    public final Key key;

    public AbstractElement(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.key = key;
    }

    @Override
    public CoroutineContext minusKey(Key key) {
        return ContextDefaults.minusKey(this, key);
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // A single element folds in one step, so the result is operation(initial, this) with no
        // walk.
        return operation.invoke(initial, this);
    }

    @Override
    public Element get(Key k) {
        return ContextDefaults.get(this, k);
    }

    @Override
    public final Key getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return CodepointRanges.plus(this, context);
    }
}
