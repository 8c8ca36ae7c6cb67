/*
 * Table indexed by ModelNameError ordinal in which the first constant maps to 1, the value
 * Filter2.getErrorMessages tests for.
 */
package app.exposure3;

/** Maps {@link ModelNameError} ordinals to switch cases. */
public abstract class MarkerCallbackSwitchMap {
    public static final int[] $SwitchMap$exposure$MarkerCallback;

    static {
        int[] cases = new int[ModelNameError.values().length];
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$exposure$MarkerCallback = cases;
    }
}
