package app.kml2;

/**
 * Companion object of {@link PlaceInfo}; no caller uses a member of it.
 */
public final class PlaceInfoCompanion {
}
