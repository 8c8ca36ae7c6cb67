/*
 * Table indexed by ErrorKind2 ordinal in which the first constant maps to 1, the value
 * ExposureSetting.getErrorMessages tests for.
 */
package app.exposure3;

/** Maps {@link ErrorKind2} ordinals to switch cases. */
public abstract class ErrorKind2SwitchMap {
    public static final int[] $SwitchMap$exposure$ErrorKind2;

    static {
        int[] cases = new int[ErrorKind2.values().length];
        try {
            cases[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$exposure$ErrorKind2 = cases;
    }
}
