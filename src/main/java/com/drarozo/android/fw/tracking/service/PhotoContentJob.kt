package com.drarozo.android.fw.tracking.service

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobService
import android.net.Uri
import android.os.Handler
import android.provider.MediaStore
import app.ads.ui.JobExceptionHandler
import logging.Logger2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import photo.ContentDef
import photo.PhotoContentJobRunner

@SuppressLint("SpecifyJobSchedulerIdRange")
class PhotoContentJob : JobService() {

    private lateinit var mHandler: Handler
    private var params: JobParameters? = null
    /**
     * Reports the job finished with a reschedule requested (true), using the parameters saved by
     * the latest onStartJob.
     */
    private val jobRunnable = Runnable {
        params?.let { jobFinished(it, true) }
    }

    private val job: Job = Job()
    /**
     * All work runs on IO under one parent Job, so a single job.cancel() in onStopJob cancels
     * every coroutine launched here.
     */
    private val scope = CoroutineScope(job + Dispatchers.IO + JobExceptionHandler(7) + CoroutineName("photoContentJob"))


    override fun onCreate() {

        // Completion callbacks post to this main-looper handler, so jobFinished runs on the main
        // thread.
        mHandler = Handler(mainLooper)
    }

    override fun onStartJob(params: JobParameters): Boolean {

        if (Logger2.level > 0) {
            Logger2.debug("JOB STARTED!", null)
        }

        this.params = params

        if (Logger2.level > 0) {
            Logger2.debug("launch process photoContentJob: launch now", null)
        }

        // PhotoContentJobRunner is the coroutine body that processes the new photos.
        @Suppress("UNCHECKED_CAST")
        scope.launch(Dispatchers.IO, block = PhotoContentJobRunner(this@PhotoContentJob, params, null) as suspend CoroutineScope.() -> Unit).apply {
            // Fires on normal completion, on failure and on cancellation alike, so jobFinished is
            // posted in every case.
            invokeOnCompletion {
                mHandler.post(jobRunnable)
            }

        }

        // true tells the system the work continues in the background, so jobFinished must be
        // called later.
        return true

    }

    override fun onStopJob(params: JobParameters): Boolean {

        if (Logger2.level > 0) {
            Logger2.debug("onStopJob", null)
        }

        // Drops a queued jobFinished post before cancelling the running work.
        mHandler.removeCallbacks(jobRunnable)
        job.cancel()

        // false asks the system not to reschedule this stopped run.
        return false
    }

    companion object {
        @JvmField val mediaUri = Uri.parse("content://media/")
        @JvmField val projection =
            arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.LATITUDE,
                MediaStore.Images.Media.LONGITUDE)
        @JvmField val mediaRoots = listOf(
            ContentDef(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI.pathSegments
            ), ContentDef(
                MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                MediaStore.Images.Media.INTERNAL_CONTENT_URI.pathSegments
            )
        )

        @JvmField var jobInfo: JobInfo? = null
    }
}
