package app.cards;

/** The companion of the class that holds it as Companion; it holds no state. */
public final class UsageInfoCardCompanion {
}
