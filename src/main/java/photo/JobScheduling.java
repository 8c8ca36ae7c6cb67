/*
 * Registers and cancels a content-trigger job for PhotoContentJob under job id 23 on Android 7.0
 * and later; older versions only log. The JobInfo is built once and cached in
 * PhotoContentJob.jobInfo, so later calls reuse it. cancelJob must use the same id as scheduleJob.
 */
package photo;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.drarozo.android.fw.tracking.service.PhotoContentJob;

import jobs.JobBuilderHelper;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class JobScheduling {
    public static void scheduleJob(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
            if (jobScheduler != null) {
                JobInfo jobInfo = PhotoContentJob.jobInfo;

                if (jobInfo == null) {
                    JobInfo.Builder builder = new JobInfo.Builder(23, new ComponentName(context, PhotoContentJob.class));
                    for (ContentDef contentDef : PhotoContentJob.mediaRoots) {
                        // Each media root fires on changes to its own Uri and to any Uri beneath
                        // it.
                        builder.addTriggerContentUri(new JobInfo.TriggerContentUri(contentDef.uri, JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS));
                    }
                    // mediaUri fires only for changes to itself, not to descendants.
                    builder.addTriggerContentUri(new JobInfo.TriggerContentUri(PhotoContentJob.mediaUri, 0));
                    // The job runs once no further change arrives for 1 ms, and at most 100 ms
                    // after the first change however many follow.
                    builder.setTriggerContentUpdateDelay(1);
                    builder.setTriggerContentMaxDelay(100);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        JobBuilderHelper.applyApi26Options(builder);
                    }
                    jobInfo = builder.build();
                    Intrinsics.checkNotNullExpressionValue(jobInfo, "builder.build()");
                    PhotoContentJob.jobInfo = jobInfo;
                }
                // Scheduling under an id already in use replaces that job, so repeated calls do
                // not stack up jobs.
                jobScheduler.schedule(jobInfo);
            }

            if (Logger2.level() > 0)
                Logger2.debug("scheduleJob: JOB SCHEDULED!", null);
        } else if (Logger2.level() > 0) {
            Logger2.debug("scheduleJob: Not supported for this Android version", null);
        }
    }

    public static void cancelJob(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (Logger2.level() > 0)
            Logger2.debug("cancelJob", null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);

            if (jobScheduler != null) {
                // Must equal the id used in scheduleJob.
                jobScheduler.cancel(23);
            }
        } else {
            if (Logger2.level() > 0)
                Logger2.debug("Not supported for this Android version", null);
        }
    }

}
