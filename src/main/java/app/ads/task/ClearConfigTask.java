/*
 * Background task that resets the holder's lastPayload to null, the value ViewHierarchyTask
 * compares new payloads against.
 */
package app.ads.task;

import app.multi.MultiHolder;

public final class ClearConfigTask extends BaseAsyncTask {
    public ClearConfigTask(MultiHolder multiHolder) {
        super(multiHolder);
    }

    @Override
    public final Object doInBackground(Object[] objs) {
        this.holder.lastPayload = null;
        return null;
    }
}
