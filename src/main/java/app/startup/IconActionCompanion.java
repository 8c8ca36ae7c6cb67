package app.startup;

/** The companion of the class that holds it as Companion; it holds no state. */
public final class IconActionCompanion {
}
