/*
 * Serializes a JSON payload in the background, then pushes the string to each registered view
 * whose tag the task targets by calling setNativeViewHierarchy through reflection. Mode 0 always
 * sends and marks each view with status 3 only once. Any other mode sends only when the payload
 * differs from the holder's lastPayload, and marks views with status 2.
 */
package app.ads.task;

import android.text.TextUtils;

import app.multi.MultiHolder;

import bridge.Reflection;

import entries.ViewEntry;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import jsonutil.JsonUtils;

import org.json.JSONObject;

import registry.ViewRegistry;

import state.ViewState;

public final class ViewHierarchyTask extends ViewTagTask {
    public final int mode;

    public ViewHierarchyTask(MultiHolder multiHolder, HashSet viewTags, JSONObject jsonObject, long timestamp, int mode) {
        super(multiHolder, viewTags, jsonObject, timestamp);
        this.mode = mode;
    }

    @Override
    public final Object doInBackground(Object[] objs) {
        switch (this.mode) {
            case 0: {
                return this.payload.toString();
            }
            default: {
                // An unchanged payload returns null, and finish then sees an empty string and
                // skips every view update.
                if (JsonUtils.sameJson(this.payload, (JSONObject) this.holder.lastPayload)) {
                    return null;
                }
                // Storing the payload before returning turns the next task with an identical
                // payload into a no-op.
                this.holder.lastPayload = this.payload;
                return this.payload.toString();
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0: {
                finish((String) result);
                break;
            }
            default: {
                finish((String) result);
                break;
            }
        }
    }

    @Override
    public final void finish(String hierarchy) {
        HashSet hashSet = this.viewTags;
        long time = this.timestamp;
        switch (this.mode) {
            case 0: {
                ViewRegistry registry = ViewRegistry.current;
                if (registry != null) {
                    // Walks a read-only view of the live registry entries, so a remove through
                    // this iterator would throw instead of changing the registry.
                    Iterator iterator = Collections.unmodifiableCollection(registry.entries).iterator();
                    while (iterator.hasNext()) {
                        ViewEntry entry = (ViewEntry) iterator.next();
                        if (hashSet.contains(entry.tag)) {
                            ViewState state = entry.state;
                            // Skips views whose state is newer than this task's snapshot: a task
                            // stamped 100 leaves a state with time 150 alone.
                            if (time >= state.time) {
                                // Status 3 keeps the same view from being sent the hierarchy twice
                                // in this mode.
                                if (state.status != 3) {
                                    state.status = 3;
                                    Reflection.invoke(state.getView(), "setNativeViewHierarchy", hierarchy);
                                }
                            }
                        }
                    }
                }
                break;
            }
            default: {
                if (TextUtils.isEmpty(hierarchy)) break;
                ViewRegistry registry = ViewRegistry.current;
                if (registry != null) {
                    Iterator iterator = Collections.unmodifiableCollection(registry.entries).iterator();
                    while (iterator.hasNext()) {
                        ViewEntry entry = (ViewEntry) iterator.next();
                        if (hashSet.contains(entry.tag)) {
                            ViewState state = entry.state;
                            if (time >= state.time) {
                                // Unlike mode 0, this overwrites the status and resends whatever
                                // the previous status was.
                                state.status = 2;
                                Reflection.invoke(state.getView(), "setNativeViewHierarchy", hierarchy);
                            }
                        }
                    }
                    break;
                }
                break;
            }
        }
        // Runs last so the listener starts its next task only after all views have been updated.
        super.finish(hierarchy);
    }
}
