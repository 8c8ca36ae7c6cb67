package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Helpers for numbered constants that run from 1 to n, with 0 standing for none, and for arrays.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The constants 1 to count, e.g. 3 gives {1, 2, 3}. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /** Zero-based position of a constant, e.g. 1 gives 0. The none value 0 throws. */
    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    /** A new list holding the array's elements in order. */
    public static List<Object> toList(Object[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
