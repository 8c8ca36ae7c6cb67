/*
 * Class with no members; SearchMapFragment.Companion is held in variables of this type.
 */
package app.ephemeris3;

public class EphemerisPlaceholder {}
