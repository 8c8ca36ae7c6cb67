/*
 * Single shared key that FoldFunctions uses to find the interceptor.
 */
package coroutines;

public final class ContinuationInterceptorKey implements Key {
    public static final ContinuationInterceptorKey INSTANCE = new ContinuationInterceptorKey();
}
