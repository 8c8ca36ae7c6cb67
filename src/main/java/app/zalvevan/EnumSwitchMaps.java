/*
 * Holds lookup tables that turn an enum constant's position into a small case number, filled once
 * by the static initializer when the class is first loaded. A slot that is never written keeps 0,
 * which matches no case.
 */
package app.zalvevan;

import app.camera.ParameterType;
import app.camera.LengthUnit;

public abstract class EnumSwitchMaps {

    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;
    static {
        // The array is sized to PrintSide.values(), so NONE gets a slot but is never written and
        // stays 0, while WIDTH, HEIGHT and DIAG map to 1, 2 and 3.
        int[] iArr = new int[PrintSide.values().length];

        // Each write sits in its own try, so a NoSuchFieldError on one constant leaves only that
        // slot at 0 and the other writes still run.
        try {
            iArr[PrintSide.WIDTH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PrintSide.HEIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[PrintSide.DIAG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = iArr;

        // Filled by raw position in LengthUnit.values(), not by constant: position 1 gets 1,
        // position 0 gets 2, and positions 2 and 3 get 3 and 4.
        int[] iArr2 = new int[LengthUnit.values().length];

        try {
            iArr2[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[0] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr2[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$1 = iArr2;

        // Built for ParameterType but not kept in a field.
        int[] iArr3 = new int[ParameterType.values().length];

        try {
            iArr3[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr3[11] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr3[4] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
