/*
 * Declares the two celestial bodies, sun and moon, as enum constants.
 */
package app.ephemeris;

public enum CelestialBody {
    SUN, MOON;
}
