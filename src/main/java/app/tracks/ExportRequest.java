package app.tracks;

import app.track.Track;

/**
 * Bundles all information required to export a collection of tracks to an external file.
 */
public final class ExportRequest {
    /** The mode (file type) in which to export. */
    public int mode;

    /** Export option passed on to the exporter for each track. */
    public boolean withPhotos;

    /** The tracks that have to be exported. */
    public Track[] tracks;

    /**
     * Creates a new {@code ExportRequest}.
     */
    public ExportRequest() {
    }
}
