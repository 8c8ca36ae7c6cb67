/*
 * Lifecycle states of a track, each with a stored numeric code that toString returns; for example,
 * RECORDING prints "98".
 */
package app.track;

public enum TrackStatus {

    NEW(0),
    READ(1),
    ARCHIVED(2),
    RECORDING(98),
    DELETED(99);

    public static final TrackStatusCompanion Companion = new TrackStatusCompanion();
    public final int code;

    private TrackStatus(int code) {
        this.code = code;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.code);
    }
}
