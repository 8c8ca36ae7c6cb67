/*
 * Keeps the logging state as an int code and moves it on two inputs. Button presses call the
 * callback and set a code for the step in progress. Service status reports settle the code from
 * whether the service is logging and tracking. The last reported status is kept in serviceState,
 * and partial reports are merged into it, so later reports are judged against stored values.
 * Neither field is synchronized, and other classes also set state directly.
 */
package app.tracking2;

import android.content.Context;

import app.core3.AppConfig;
import util.ArrayUtils;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;
import app.work.UrlBuilder;

/**
 * State machine for logging. The state holds codes 1 to 7 (the labels are in LoggingStateLabels).
 * The switch cases below compare ArrayUtils.ordinal(state), not the raw field.
 */
public final class LoggingController {
    public static final LoggingStateLabels Companion = new LoggingStateLabels();
    /**
     * Read once from AppConfig when the class loads; it only gates the info log in
     * onButtonPressed.
     */
    public static final boolean debugEnabled;
    public final LoggingCallback callback;
    /**
     * Last known service status; a null field means that value has not been reported yet, and both
     * start as null.
     */
    public ServiceState serviceState;
    /**
     * Starts at 1 (unknown). Start, pause and stop requests set 3, 5 and 7, and service reports
     * set 2, 4 and 6.
     */
    public int state;

    static {
        AppConfig.Companion.getClass();
        debugEnabled = AppConfig.debugEnabled;
    }

    public LoggingController(LoggingCallback loggingCallback) {
        Intrinsics.checkNotNullParameter(loggingCallback, "callback");
        this.callback = loggingCallback;
        this.state = 1;
        this.serviceState = new ServiceState((Boolean) null, (Boolean) null);
    }

    /**
     * Maps a button code to a callback call and a state change: 1 is the start/pause toggle, 2 is
     * stop, and any other non-zero value does nothing beyond the debug log. A null context only
     * logs a warning, and zero throws a NullPointerException.
     */
    public final void onButtonPressed(Context context, int i) {
        UrlBuilder.checkNotNull(i, "pressed");
        if (debugEnabled && Logger2.level() > 0) {
            Logger2.info("onButtonPressed: ".concat(UrlBuilder.nameOf(i)), null);
        }
        if (context == null) {
            if (Logger2.level() > 0) {
                Logger2.warn("onButtonPressed: NULL context, pressed= ".concat(UrlBuilder.nameOf(i)), null);
                return;
            }
            return;
        }
        if (i == 0) {
            throw null;
        }
        // Shifts the code to zero-based, so 0 is the toggle and 1 is stop.
        int i2 = i - 1;
        LoggingCallback loggingCallback = this.callback;
        if (i2 == 0) {
            // Ordinal cases 1 and 5 start logging and set 3, and case 3 pauses and sets 5. Cases 2
            // and 4 ignore the press, and any other case asks for resume without changing the
            // state.
            switch (ArrayUtils.ordinal(this.state)) {
                case 1:
                    loggingCallback.startLogging(context);
                    this.state = 3;
                    return;
                case 2:
                    return;
                case 3:
                    loggingCallback.pauseLogging(context);
                    this.state = 5;
                    return;
                case 4:
                    return;
                case 5:
                    loggingCallback.startLogging(context);
                    this.state = 3;
                    return;
                default:
                    loggingCallback.resumeLogging(context);
                    return;
            }
        } else if (i2 == 1 && ArrayUtils.ordinal(this.state) != 1) {
            switch (ArrayUtils.ordinal(this.state)) {
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    return;
                case 5:
                    loggingCallback.stopLogging(context);
                    this.state = 7;
                    return;
                default:
                    loggingCallback.resumeLogging(context);
                    return;
            }
            loggingCallback.stopLogging(context);
            this.state = 7;
        }
    }

    /**
     * The report must not be null. If both fields are null, the report is dropped and nothing is
     * stored. If both are set, the state is derived directly from them. If only one is set, the
     * other value comes from the stored serviceState, and only the ordinal cases listed below can
     * move the state.
     */
    public final void onServiceStateChanged(ServiceState serviceState) {
        if (Logger2.level() > 0) {
            Logger2.info("onServiceState: newState=" + serviceState, null);
        }
        Boolean bool = serviceState.isTracking;
        Boolean bool2 = serviceState.isLogging;
        if (bool != null || bool2 != null) {
            if (bool == null || bool2 == null) {
                // Only isLogging was reported, so it is judged against the stored isTracking and
                // then merged with it.
                if (bool2 != null) {
                    switch (ArrayUtils.ordinal(this.state)) {
                        case 2:
                            Boolean bool3 = this.serviceState.isTracking;
                            // Moves to 4 only when the stored tracking is true and logging is now
                            // true; an unknown stored tracking leaves the state as it is.
                            if (bool3 != null && bool3.booleanValue() && bool2.booleanValue()) {
                                this.state = 4;
                            }
                            break;
                        case 6:
                            Boolean bool4 = this.serviceState.isTracking;
                            if (bool4 != null && !bool4.booleanValue() && !bool2.booleanValue()) {
                                this.state = 2;
                            }
                            break;
                    }
                    // Keeps the stored isTracking, so a later tracking-only report still sees this
                    // logging value.
                    this.serviceState = new ServiceState(bool2, this.serviceState.isTracking);
                    return;
                }
                // Only isTracking was reported, so it is judged against the stored isLogging and
                // then merged with it.
                switch (ArrayUtils.ordinal(this.state)) {
                    case 2:
                        Boolean bool5 = this.serviceState.isLogging;
                        if (bool5 != null && bool5.booleanValue()) {
                            Intrinsics.checkNotNull(bool);
                            if (bool.booleanValue()) {
                                this.state = 4;
                            }
                        }
                        break;
                    case 4:
                        // In ordinal case 4, tracking turning off moves the state to 6.
                        if (bool == null || !bool.booleanValue()) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        Boolean bool6 = this.serviceState.isLogging;
                        if (bool6 != null && !bool6.booleanValue() && (bool == null || !bool.booleanValue())) {
                            this.state = 2;
                        }
                        break;
                }
                // Keeps the stored isLogging for later partial reports.
                this.serviceState = new ServiceState(this.serviceState.isLogging, bool);
                return;
            }
            // Tracking with logging gives 4, tracking without logging gives 2, logging without
            // tracking gives 6, and neither gives 2. For example, isLogging=true and
            // isTracking=false sets 6 (paused).
            this.state = bool.booleanValue() ? bool2.booleanValue() ? 4 : 2 : bool2.booleanValue() ? 6 : 2;
            this.serviceState = serviceState;
        }
    }
}
