/*
 * Table sized to ArrayUtils.values(7); only index 0 is set, to 1, the rest stay 0.
 */
package api;

import util.ArrayUtils;

public abstract class ResponseTypeOrdinals {
    public static final int[] ordinals;

    static {
        int[] mapping = new int[ArrayUtils.values(7).length];
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        ordinals = mapping;
    }
}
