/*
 * Supplies the negation of a boolean fixed at construction as a no-argument Kotlin function, so
 * every call returns the same boxed result.
 */
package app.tracks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BooleanNegation extends Lambda implements Function0 {
    public final int kind;
    public final boolean value;

    public BooleanNegation(int kind, boolean value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {

        // Both branches return the same negation, so kind has no effect on the result.
        switch (kind) {
            case 0:
                return !value;
            default:
                return !value;
        }
    }
}
