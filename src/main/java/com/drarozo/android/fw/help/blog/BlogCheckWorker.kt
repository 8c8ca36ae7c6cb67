/*
 * Runs a WorkManager job that loads the blog configuration when the worker is built and then lets
 * BlogChecker check for a new post with the job's input data, unless a blog notification is
 * already active.
 */
package com.drarozo.android.fw.help.blog

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import logging.Logger2
import app.blog2.BlogChecker
import app.blog2.BlogConfig

/**
 * This is the worker to check for a new blog post.
 */
class BlogCheckWorker(val appContext: Context, params: WorkerParameters) : Worker(appContext, params) {

    init {
        BlogConfig.instance.initialize(appContext)
    }

    override fun doWork(): Result {
        try {
            // While a notification is active, the job succeeds at once and makes no check.
            if (BlogConfig.instance.notificationActive) {
                return Result.success()
            }

            return BlogChecker.checkBlog(appContext, inputData)
        } catch(e: Exception) {
            if (Logger2.level() > 0) Logger2.error("BlockCheckWorker doWork failed", e)
            // Any exception ends this run as a failure, which WorkManager does not retry.
            return Result.failure()
        }
    }
}
