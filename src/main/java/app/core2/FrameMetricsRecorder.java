/*
 * Copies frame counts from FrameMetrics into a Trace as metrics, then flushes the shared logger.
 */
package app.core2;

import com.google.firebase.perf.metrics.Trace;

import app.perf.logging.PerfLogger;
import tracing.FrameMetrics;

public abstract class FrameMetricsRecorder {
    public static final PerfLogger logger = PerfLogger.getInstance();

    public static void putFrameMetrics(Trace trace, FrameMetrics frameMetrics) {
        // A count is written only when it is above zero. For example, totalFrames 120, slowFrames
        // 0 and frozenFrames 2 give only _fr_tot=120 and _fr_fzn=2.
        int i = frameMetrics.totalFrames;
        if (i > 0) {
            trace.putMetric("_fr_tot", i);
        }
        int i2 = frameMetrics.slowFrames;
        if (i2 > 0) {
            trace.putMetric("_fr_slo", i2);
        }
        int i3 = frameMetrics.frozenFrames;
        if (i3 > 0) {
            trace.putMetric("_fr_fzn", i3);
        }
        String str = trace.G;
        logger.flush();
    }
}
