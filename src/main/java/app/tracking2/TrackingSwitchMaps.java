/*
 * Builds two static int tables once, when the class loads. Each table is sized to a value count
 * and left mostly zero, so a lookup returns a small case number, or 0 for an entry that isn't set.
 */
package app.tracking2;

import util.ArrayUtils;
import photo.TrackingAction;
import photo.TrackingActionLookup;

// Lookup tables mapping ordinals to switch case indices.
public abstract class TrackingSwitchMaps {
    public static final int[] stateIndexMap;
    public static final int[] actionIndexMap;

    static {
        // Sized from ArrayUtils.values(7), with only positions 3, 5 and 1 filled with 1, 2 and 3;
        // for example stateIndexMap[5] is 2, while stateIndexMap[0] stays 0.
        int[] iArr = new int[ArrayUtils.values(7).length];
        // Each assignment sits in its own try, so a NoSuchFieldError skips only that entry and the
        // rest of the table is still filled.
        try {
            iArr[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[5] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[1] = 3;
        } catch (NoSuchFieldError e3) {
        }
        stateIndexMap = iArr;
        // Ordinals 1 to 10 get case numbers 1 to 10 in a shuffled order, for example ordinal 9
        // maps to 1 and ordinal 3 to 7; ordinal 0 and any position past 10 stay 0.
        int[] iArr2 = new int[TrackingAction.values().length];
        try {
            iArr2[9] = 1;
        } catch (NoSuchFieldError e4) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[1] = 2;
        } catch (NoSuchFieldError e5) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[2] = 3;
        } catch (NoSuchFieldError e6) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[5] = 4;
        } catch (NoSuchFieldError e7) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[4] = 5;
        } catch (NoSuchFieldError e8) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[7] = 6;
        } catch (NoSuchFieldError e9) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[3] = 7;
        } catch (NoSuchFieldError e10) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[6] = 8;
        } catch (NoSuchFieldError e11) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[8] = 9;
        } catch (NoSuchFieldError e12) {
        }
        try {
            TrackingActionLookup lookup = TrackingAction.Companion;
            iArr2[10] = 10;
        } catch (NoSuchFieldError e13) {
        }
        actionIndexMap = iArr2;
    }

}
