/*
 * Extends Track with a needsSync flag, which starts as false.
 */
package app.track.db;

public final class TrackItem extends app.track.Track {
   public boolean needsSync;
}
