/*
 * Receives requests to start, pause, resume and stop logging, each with a Context.
 */
package app.tracking2;

import android.content.Context;

public interface LoggingCallback {
    void pauseLogging(Context context);

    void resumeLogging(Context context);

    void startLogging(Context context);

    void stopLogging(Context context);
}
