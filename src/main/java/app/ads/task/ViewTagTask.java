/*
 * Base for tasks aimed at a set of view tags, carrying a JSON payload and the timestamp used to
 * skip newer view states.
 */
package app.ads.task;

import app.multi.MultiHolder;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class ViewTagTask extends BaseAsyncTask {
    public final HashSet viewTags;
    public final JSONObject payload;
    public final long timestamp;

    public ViewTagTask(MultiHolder multiHolder, HashSet viewTags, JSONObject jsonObject, long timestamp) {
        super(multiHolder);
        // Copying the tags means later changes to the caller's set do not affect this task.
        this.viewTags = new HashSet(viewTags);
        this.payload = jsonObject;
        this.timestamp = timestamp;
    }
}
