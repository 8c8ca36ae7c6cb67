package coroutines;

import java.util.Arrays;

import kotlin.UninitializedPropertyAccessException;

/**
 * Null checks and helpers called by compiled Kotlin code, as in kotlin.jvm.internal.Intrinsics,
 * with the shorter names the callers use. Thrown exceptions have this class's frames removed.
 */
public final class Preconditions {

    private Preconditions() {
    }

    // Parameter checks: NullPointerException naming the calling method and the parameter.

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) throw parameterIsNull(paramName);
    }

    public static void checkParameter(Object value, String paramName) {
        if (value == null) throw parameterIsNull(paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) throw parameterIsNull(paramName);
    }

    public static void checkParam(Object value, String paramName) {
        if (value == null) throw parameterIsNull(paramName);
    }

    public static void checkNotNullParam(Object value, String paramName) {
        if (value == null) throw parameterIsNull(paramName);
    }

    public static void checkArgument(Object value, String paramName) {
        if (value == null) throw parameterIsNull(paramName);
    }

    public static void m(Object value, String paramName) {
        if (value == null) throw parameterIsNull(paramName);
    }

    /** The older form: IllegalArgumentException, as in Kotlin. */
    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) throw sanitize(new IllegalArgumentException(parameterMessage(paramName)));
    }

    // Expression checks: NullPointerException "<expression> must not be null".

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    public static void checkExpression(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    public static void checkValue(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    public static void l(Object value, String expression) {
        if (value == null) throw expressionIsNull(expression);
    }

    /** The older form: IllegalStateException, as in Kotlin. */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) throw sanitize(new IllegalStateException(expression + " must not be null"));
    }

    // Plain checks (the !! operator).

    public static void checkNotNull(Object value) {
        if (value == null) throw sanitize(new NullPointerException());
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) throw sanitize(new NullPointerException(message));
    }

    public static void j(Object value) {
        if (value == null) throw sanitize(new NullPointerException());
    }

    // Reads of a lateinit property before it was set.

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw uninitialized(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throw uninitialized(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        throw uninitialized(propertyName);
    }

    public static void V(String propertyName) {
        throw uninitialized(propertyName);
    }

    // Comparisons.

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int compare(int thisVal, int anotherVal) {
        return thisVal < anotherVal ? -1 : (thisVal == anotherVal ? 0 : 1);
    }

    public static int compareChars(int thisVal, int anotherVal) {
        return compare(thisVal, anotherVal);
    }

    private static NullPointerException parameterIsNull(String paramName) {
        return sanitize(new NullPointerException(parameterMessage(paramName)));
    }

    private static NullPointerException expressionIsNull(String expression) {
        return sanitize(new NullPointerException(expression + " must not be null"));
    }

    private static UninitializedPropertyAccessException uninitialized(String propertyName) {
        return sanitize(new UninitializedPropertyAccessException(
                "lateinit property " + propertyName + " has not been initialized"));
    }

    // Names the first method outside this class on the current stack.
    private static String parameterMessage(String paramName) {
        StackTraceElement caller = sanitize(new Throwable()).getStackTrace()[0];
        return "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                + caller.getMethodName() + ", parameter " + paramName;
    }

    private static <T extends Throwable> T sanitize(T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int first = 0;
        while (first < trace.length && Preconditions.class.getName().equals(trace[first].getClassName())) {
            first++;
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, first, trace.length));
        return throwable;
    }
}
