/*
 * Turns a logging state code into its localized display text by mapping each code from 1 to 7 to a
 * string resource and reading it from the context's resources. LoggingController keeps an instance
 * as its Companion, but the lookup itself is static.
 */
package app.tracking2;

import android.content.Context;


import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;
import app.work.UrlBuilder;

public final class LoggingStateLabels {
    /**
     * Codes map as 1 unknown, 2 stopped, 3 starting, 4 logging, 5 pausing, 6 paused and 7
     * stopping. Zero throws a NullPointerException, and any other value outside 1 to 7 throws
     * NoWhenBranchMatchedException. The context must not be null, and the text follows its current
     * locale.
     */
    public static String stateLabel(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        UrlBuilder.checkNotNull(i, "loggingState");
        if (i == 0) {
            throw null;
        }
        int id = 0;
        switch (i) {
            case 1:
                LoggingStateLabels loggingStateLabels = LoggingController.Companion;
                id = R.string.label_logging_state_unknown;
                break;
            case 2:
                LoggingStateLabels loggingStateLabels2 = LoggingController.Companion;
                id = R.string.label_logging_state_stopped;
                break;
            case 3:
                LoggingStateLabels loggingStateLabels3 = LoggingController.Companion;
                id = R.string.label_logging_state_starting;
                break;
            case 4:
                LoggingStateLabels loggingStateLabels4 = LoggingController.Companion;
                id = R.string.label_logging_state_logging;
                break;
            case 5:
                LoggingStateLabels loggingStateLabels5 = LoggingController.Companion;
                id = R.string.label_logging_state_pausing;
                break;
            case 6:
                LoggingStateLabels loggingStateLabels6 = LoggingController.Companion;
                id = R.string.label_logging_state_paused;
                break;
            case 7:
                LoggingStateLabels loggingStateLabels7 = LoggingController.Companion;
                id = R.string.label_logging_state_stopping;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        if (id == 0) {
            return "";
        }
        return context.getResources().getString(id);
    }
}
