package app.track.db;

/**
 * A row of an id-and-name query read by position (TrackQueryTask type 1); only the id is kept.
 */
public final class Aperture {
    public int id;
}
