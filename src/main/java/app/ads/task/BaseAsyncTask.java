/*
 * Base for AsyncTasks that share a MultiHolder; the result reaches finish, which tells the
 * listener, if one is set, to run its next task.
 */
package app.ads.task;

import android.os.AsyncTask;

import app.multi.MultiHolder;

import watcher.DistanceWatcher;

public abstract class BaseAsyncTask extends AsyncTask {
    public final MultiHolder holder;
    public DistanceWatcher listener;

    public BaseAsyncTask(MultiHolder multiHolder) {
        super();
        this.holder = multiHolder;
    }

    public void finish(String result) {
        if (this.listener != null) {
            DistanceWatcher deltaListener = this.listener;
            // activeTask is cleared before runNext, so the listener sees no running task when it
            // picks the next one.
            deltaListener.activeTask = null;
            this.listener.runNext();
        }
    }

    @Override
    public void onPostExecute(Object result) {
        finish((String) result);
    }
}
