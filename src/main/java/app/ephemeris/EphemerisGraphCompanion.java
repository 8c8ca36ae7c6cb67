package app.ephemeris;

/** Companion object of EphemerisGraph; it holds no members that callers use. */
public final class EphemerisGraphCompanion {
}
