/*
 * Two fold operations over context elements. STRING_CONCAT builds a comma-separated text of the
 * elements. CONTEXT_COMBINE adds one element to an accumulated context: it replaces any element
 * with the same key and moves the interceptor to the outside. Any kind other than 0 runs the
 * combine branch.
 */
package coroutines;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class FoldFunctions extends Lambda implements Function2 {

    public final int kind;

    public static final FoldFunctions STRING_CONCAT = new FoldFunctions(0);
    public static final FoldFunctions CONTEXT_COMBINE = new FoldFunctions(1);

    public FoldFunctions(int kind) {
        super(2);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (kind) {
            case 0: {
                String acc = (String) a;
                Element element = (Element) b;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Only the first element goes in without a separator: "" with A gives "A", then
                // "A" with B gives "A, B".
                if (acc.length() == 0) {
                    return element.toString();
                } else
                    return acc + ", " + element;
            }
            default: {
                CoroutineContext acc = (CoroutineContext) a;
                Element element = (Element) b;
                Intrinsics.checkNotNullParameter(acc, "acc");
                Intrinsics.checkNotNullParameter(element, "element");
                // Removing the element's key first makes the new element replace an old one with
                // the same key instead of sitting beside it.
                CoroutineContext minusRemoved = acc.minusKey(element.getKey());
                if (minusRemoved == EmptyCoroutineContext.INSTANCE) {
                    // Nothing else remains, so the element alone is the whole context and no
                    // wrapper is built.
                    return element;
                } else {
                    // keep the interceptor outermost so it is found quickly
                    ContinuationInterceptorKey key = ContinuationInterceptorKey.INSTANCE;
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) minusRemoved.get(key);
                    if (interceptor == null) {
                        // No interceptor present: the element is wrapped together with the rest as
                        // is.
                        return new CombinedContext(element, minusRemoved);
                    } else {
                        CoroutineContext removedAmended = minusRemoved.minusKey(key);
                        if (removedAmended == EmptyCoroutineContext.INSTANCE) {
                            return new CombinedContext(interceptor, element);
                        } else {
                            return new CombinedContext(interceptor, new CombinedContext(element, removedAmended));
                        }
                    }
                }
            }
        }
    }
}
