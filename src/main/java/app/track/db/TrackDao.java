/*
 * Declares no methods; only exposes the TrackDaoCompanion instance as Companion.
 */
package app.track.db;

public interface TrackDao {
   TrackDaoCompanion Companion = TrackDaoCompanion.INSTANCE;
}
