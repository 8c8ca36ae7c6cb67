package app.nearby.service;

import util.ArrayUtils;

// Maps connection mode ordinals to the cases used when a connection is initiated
public abstract class ConnectionModeMap {
    public static final int[] modeMap;

    static {
        // Array length follows ArrayUtils.values(2). A slot stays 0 when its assignment raises
        // NoSuchFieldError.
        int[] modes = new int[ArrayUtils.values(2).length];
        try {
            modes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            modes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        modeMap = modes;
    }
}
