/*
 * Marker interface for celestial results; it extends Cloneable and declares no methods.
 */
package app.ephemeris;

public interface CelestialResult extends Cloneable{
}
