package logging;

import android.util.Log;

/**
 * One output of {@link Logger2}: writes each message to android.util.Log under its tag. A tag
 * put into explicitTag is used for the next message from the same thread only, then the tree's
 * own tag applies again.
 */
public class LogTree {
    public final ThreadLocal<String> explicitTag = new ThreadLocal<>();
    public final String tag;

    public LogTree(String tag) {
        this.tag = tag;
    }

    /** priority is one of Log.VERBOSE, DEBUG, INFO, WARN and ERROR; t may be null. */
    public void log(int priority, Object message, Throwable t) {
        String tag = explicitTag.get();
        if (tag == null) {
            tag = this.tag;
        } else {
            explicitTag.remove();
        }
        String text = String.valueOf(message);
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, text, t);
                break;
            case Log.DEBUG:
                Log.d(tag, text, t);
                break;
            case Log.INFO:
                Log.i(tag, text, t);
                break;
            case Log.WARN:
                Log.w(tag, text, t);
                break;
            default:
                Log.e(tag, text, t);
        }
    }

    public final void debug(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        log(Log.DEBUG, sb.toString(), null);
    }

    public final void error(String message, Throwable t) {
        log(Log.ERROR, message, t);
    }

    public final void logThrowable(Throwable t) {
        log(Log.ERROR, String.valueOf(t), t);
    }
}
