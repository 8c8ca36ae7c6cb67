package app.ephemeris;

/**
 * One computed set of ephemeris samples for a place and day, as handed out by
 * {@link EphemerisCalculator#getSnapshot()}.
 */
public interface EphemerisSnapshot {
}
