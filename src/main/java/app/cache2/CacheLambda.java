/*
 * Two-argument functions used as cache defaults. Kind 0 (MERGE) returns its second argument
 * unchanged, and any other kind (VALIDATE) returns false.
 */
package app.cache2;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

public final class CacheLambda extends Lambda implements Function2 {

    public static final CacheLambda MERGE = new CacheLambda(0);

    public static final CacheLambda VALIDATE = new CacheLambda(1);

    public final int kind;

    public CacheLambda(int kind) {
        // Arity 2 matches the two arguments taken by invoke.
        super(2);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cache, Object cached) {
        switch(kind) {
        case 0:
            return cached;
        default:
            return Boolean.FALSE;
        }
    }
}
