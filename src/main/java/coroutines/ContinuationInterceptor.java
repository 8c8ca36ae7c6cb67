/*
 * Element type that FoldFunctions keeps outermost when combining contexts.
 */
package coroutines;

public interface ContinuationInterceptor extends Element {

    public static final int DEFAULT_VALUE = 0;
}
