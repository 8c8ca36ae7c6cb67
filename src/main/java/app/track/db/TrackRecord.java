/*
 * Declares no methods; only exposes the TrackRecordCompanion instance as Companion.
 */
package app.track.db;

public interface TrackRecord {
   TrackRecordCompanion Companion = TrackRecordCompanion.INSTANCE;
}
