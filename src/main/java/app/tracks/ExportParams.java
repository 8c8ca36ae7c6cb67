package app.tracks;

import app.track.Track;

/**
 * Bundles all information and references used by {@code ExportFormatAction} to initiate an
 * export operation for the selected {@code Track}s.
 */
public final class ExportParams {
    /** The export dialog handler. */
    public final TrackShareHelper exporter;

    /** The collection of tracks that have to be exported. */
    public final Track[] tracks;

    /**
     * Creates a new {@code ExportParams} instance.
     *
     * @param exporter the handler for the export dialog.
     * @param tracks the {@code Track}s that the user wants to export.
     */
    public ExportParams(TrackShareHelper exporter, Track[] tracks) {
        // The array is kept as given. ExportFormatAction copies it before starting an export.
        this.exporter = exporter;
        this.tracks = tracks;
    }
}
