package appsetup;

/**
 * Settings of the app's messaging: the Firebase Cloud Messaging topic that every installation
 * subscribes to at setup, so a message sent to it reaches all users.
 */
public final class AppSettings {
    public static final AppSettings Companion = new AppSettings();
    public static final String fcmTopic = "all";

    private AppSettings() {
    }
}
