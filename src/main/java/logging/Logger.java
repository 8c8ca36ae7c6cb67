package logging;

/**
 * The same logger as {@link Logger2} under the name some callers use: every call goes to Logger2,
 * so its planted trees set the level of both. Some callers pass the throwable first.
 */
public final class Logger {
    private Logger() {
    }

    public static int level() { return Logger2.level(); }
    public static int getLevel() { return Logger2.level(); }
    public static int getLogLevel() { return Logger2.level(); }
    public static int treeCount() { return Logger2.level(); }

    public static void debug(Object message) { Logger2.debug(message); }
    public static void debug(Object message, Throwable t) { Logger2.debug(message, t); }
    public static void debug(Throwable t, String message) { Logger2.debug(message, t); }
    public static void logDebug(Object message, Throwable t) { Logger2.debug(message, t); }
    public static void log(Object message, Throwable t) { Logger2.log(message, t); }
    public static void log(Throwable t, String message) { Logger2.log(message, t); }

    public static void info(Object message) { Logger2.info(message); }
    public static void info(Object message, Throwable t) { Logger2.info(message, t); }

    public static void warn(Object message, Throwable t) { Logger2.warn(message, t); }
    public static void warn(Throwable t, String message) { Logger2.warn(message, t); }
    public static void logWarning(Object message, Throwable t) { Logger2.warn(message, t); }

    public static void error(Object message, Throwable t) { Logger2.error(message, t); }
    public static void error(Throwable t, String message) { Logger2.error(message, t); }
    public static void logError(Object message, Throwable t) { Logger2.error(message, t); }
    public static void logException(Object message, Throwable t) { Logger2.error(message, t); }
}
