/*
 * Provides one lazily created logger whose output stays off until enabled is set to true. Building
 * it fetches or creates the shared DeviceUtils.sInstance under a lock on DeviceUtils.class, so the
 * logger and other users of sInstance share one object. Only error and the two warn methods write
 * to the Android log.
 */
package app.perf.logging;

import android.util.Log;

import java.util.Locale;

/**
 * A logging facade for Firebase Performance that only writes messages while enabled.
 */
public final class PerfLogger {

    public final DeviceUtils delegate;

    public boolean enabled = false;
    public static volatile PerfLogger instance;

    public PerfLogger() {
        DeviceUtils utils;
        synchronized (DeviceUtils.class) {
            if (DeviceUtils.sInstance == null) {
                DeviceUtils.sInstance = new DeviceUtils();
            }
            utils = DeviceUtils.sInstance;
        }
        this.delegate = utils;
    }

    /**
     * Double-checked locking on the volatile field creates only one instance, even when several
     * threads call this method at the same time.
     */
    public static PerfLogger getInstance() {
        if (instance == null) {
            synchronized (PerfLogger.class) {
                if (instance == null) {
                    instance = new PerfLogger();
                }
            }
        }
        return instance;
    }

    public void flush() {
    }

    public void debug(String format, Object... args) {
        if (this.enabled) {
            String.format(Locale.ENGLISH, format, args);
        }
    }

    public void error(String format, Object... args) {
        if (this.enabled) {
            String message = String.format(Locale.ENGLISH, format, args);
            Log.e("FirebasePerformance", message);
        }
    }

    public void info(String format, Object... args) {
        if (this.enabled) {
            String.format(Locale.ENGLISH, format, args);
        }
    }

    public void warn(String message) {
        if (this.enabled) {
            Log.w("FirebasePerformance", message);
        }
    }

    /**
     * Formatting with Locale.ENGLISH keeps numbers in the message the same whatever the device
     * locale is.
     */
    public void warnFormatted(String format, Object... args) {
        if (this.enabled) {
            String message = String.format(Locale.ENGLISH, format, args);
            Log.w("FirebasePerformance", message);
        }
    }
}
