/*
 * Element set addressed by key, with lookup, folding over elements, removal by key and merging
 * with another context.
 */
package coroutines;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext.Key;

public interface CoroutineContext {

    Element get(Key key);

    Object fold(Object initial, Function2 operation);

    CoroutineContext minusKey(Key key);

    CoroutineContext plus(CoroutineContext context);
}
