/*
 * Builds an ordinal lookup table for TrackMode values, once, in its static initializer.
 * $SwitchMap$lh$MapMode maps ordinal 5 to 1, ordinal 6 to 2 and every other ordinal to 0. A
 * MapMode table is also filled with 1 to 3 for ordinals 0 to 2.
 */
package map;

import photo.TrackMode;
import photo.TrackModeCompanion;
import app.shutter.MapMode;

public abstract class MapModeSwitchMap {
    public static final int[] $SwitchMap$lh$MapMode;

    static {
        int[] mapModes = new int[MapMode.values().length];
        try {
            mapModes[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapModes[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapModes[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        int[] trackModes = new int[TrackMode.values().length];
        try {
            trackModes[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            TrackModeCompanion companion = TrackMode.Companion;
            trackModes[6] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$lh$MapMode = trackModes;
    }
}
