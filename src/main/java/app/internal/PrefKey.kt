package app.internal

/**
 * A preference that a settings screen refreshes when it changes: its key, and the kind of
 * preference the screen passes with it (every screen passes 5).
 */
class PrefKey(val key: String, val type: Int)
