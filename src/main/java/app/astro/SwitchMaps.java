/*
 * Builds, once at class load, a static lookup array sized by Enums.values(6), in which position 3
 * maps to case 1 and every other position holds 0, with each write guarded against
 * NoSuchFieldError.
 */
package app.astro;

import app.ephemeris.CelestialBody;

import support.Enums;

/**
 * Switch lookup tables mapping enum positions to case numbers.
 */
@SuppressWarnings("AbstractClassWithoutAbstractMethods")
public abstract class SwitchMaps {

    public static final int[] $SwitchMap$ephemeris$ResultKind;

    static {
        int[] kindMap = new int[CelestialBody.values().length];
        try {
            kindMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] valueMap = new int[Enums.values(6).length];
        try {
            valueMap[3] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ephemeris$ResultKind = valueMap;
    }
}
