package app.kml2;

/**
 * Companion object of {@link SearchTerm}; no caller uses a member of it.
 */
public final class SearchTermCompanion {
}
