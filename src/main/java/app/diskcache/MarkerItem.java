/*
 * Abstract base with no members beyond a shared Companion singleton.
 */
package app.diskcache;

public abstract class MarkerItem {
public static final MarkerItemCompanion Companion = new MarkerItemCompanion();
}
