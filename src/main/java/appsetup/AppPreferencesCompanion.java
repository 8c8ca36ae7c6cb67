package appsetup;

/** The companion of {@link AppPreferences}; it holds no state. */
public final class AppPreferencesCompanion {
}
