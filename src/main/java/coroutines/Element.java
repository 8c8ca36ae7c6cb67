/*
 * Context holding one element, which reports the key it is stored under.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext.Key;

public interface Element extends CoroutineContext {
    Key getKey();
}
