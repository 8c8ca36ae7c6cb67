/*
 * Exposes only a static Companion instance and declares nothing else.
 */
package app.ephemeris;

public abstract class EphemerisGraphUtils {
    public static final GraphUtilsCompanion Companion = new GraphUtilsCompanion();
}
