package jobs;

import android.app.job.JobInfo;

/**
 * Builder options of JobInfo that exist from API 26 on; JobScheduling calls this only there.
 */
public final class JobBuilderHelper {
    private JobBuilderHelper() {
    }

    /**
     * Adds no API 26 options: the job keeps the constraints JobScheduling gives it.
     */
    public static void applyApi26Options(JobInfo.Builder builder) {
    }
}
