package app.diskcache;

/**
 * Companion object of MarkerItem; it holds no state.
 */
public final class MarkerItemCompanion {
}
