/*
 * Continuation contract: gives its context and takes the result of a resumed computation.
 */
package coroutines;

public interface ContinuationBase {

    public abstract CoroutineContext getContext();

    public abstract void resumeWith(Object value);
}
