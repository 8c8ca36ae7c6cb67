/*
 * Single-method factory that makes a BaseEphemerisFragment on each call to create.
 */
package app.ephemeris2;

public interface FeatureFactory {
    BaseEphemerisFragment create();
}
