/*
 * Exposes a shared ModelLoader instance through a static Companion field.
 */
package app.ephemeris2;

public abstract class EphemerisFeatures {
    public static final ModelLoader Companion = new ModelLoader();
}
