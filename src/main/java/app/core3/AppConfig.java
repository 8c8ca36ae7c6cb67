package app.core3;

public abstract class AppConfig {
    public static final AppConfigCompanion Companion = new AppConfigCompanion();
    public static boolean analyticsEnabled;
    public static boolean crashReportingEnabled;
    /**
     * Only enabled starts true. The other booleans start false, and userId and sessionId start
     * null.
     */
    public static boolean enabled = true;
    public static boolean initialized;
    public static String configKey = "CONFIG_KEY_PLACEHOLDER";

    public static String userId;
    public static String sessionId;
    public static boolean debugEnabled;
    /** Remote default for the Pollfish survey offer: off. */
    public static boolean pollfishConfig;
    /** Off: purchases are verified against the store's signature. */
    public static final boolean NO_GOOGLE_PLAY = false;

    /** Key sent to the static map image service (track thumbnails); the local stand-in takes any. */
    public static String mapsApiKey = "";
    /** Developer key of the purchase "delete" dialog (ActionCallback mode 4); none is set, so nothing matches. */
    public static String consumeKey;
}
