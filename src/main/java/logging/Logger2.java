package logging;

import android.util.Log;

/**
 * The app's logger. Its level is the number of planted {@link LogTree}s: callers check that it is
 * above 0 before they build a message, and with no tree planted nothing is written. Each message
 * goes to every planted tree, which writes it through android.util.Log. Some callers pass the
 * throwable first.
 */
public class Logger2 {
    /** The planted trees; replaced as a whole on each plant, never changed in place. */
    public static volatile LogTree[] trees = new LogTree[0];
    /** The level as a field, for Kotlin callers that read Logger2.level. */
    public static volatile int level;

    /** Hands each message on to all planted trees. */
    public static final LogTree forest = new LogTree(null) {
        @Override
        public void log(int priority, Object message, Throwable t) {
            for (LogTree tree : trees) {
                tree.log(priority, message, t);
            }
        }
    };

    /** A handle kept by a caller under its own tag; its calls go to the static methods. */
    public Logger2(String tag, int unused) {
    }

    public static synchronized void plant(LogTree tree) {
        LogTree[] old = trees;
        LogTree[] next = new LogTree[old.length + 1];
        System.arraycopy(old, 0, next, 0, old.length);
        next[old.length] = tree;
        trees = next;
        level = next.length;
    }

    public static int level() { return trees.length; }

    public static void trace(Object message) { forest.log(Log.VERBOSE, message, null); }

    public static void debug(Object message) { forest.log(Log.DEBUG, message, null); }
    public static void debug(Object message, Throwable t) { forest.log(Log.DEBUG, message, t); }
    public static void debug(Throwable t, String message) { forest.log(Log.DEBUG, message, t); }

    public static void info(Object message) { forest.log(Log.INFO, message, null); }
    public static void info(Object message, Throwable t) { forest.log(Log.INFO, message, t); }

    public static void warn(Object message) { forest.log(Log.WARN, message, null); }
    public static void warn(Object message, Throwable t) { forest.log(Log.WARN, message, t); }
    public static void warn(Throwable t, String message) { forest.log(Log.WARN, message, t); }

    public static void error(Object message) { forest.log(Log.ERROR, message, null); }
    public static void error(Object message, Throwable t) { forest.log(Log.ERROR, message, t); }
    public static void error(Throwable t, String message) { forest.log(Log.ERROR, message, t); }
}
