/*
 * Moves a pack's files from one storage slot to another and then spreads the change. promote
 * resolves the source and target directories through PackStorage by slot index, version and pack
 * name, and renames the source onto the target. On success it queues cleanup of stale files on the
 * lazily provided executor, records the new slot through the state manager, clears the pack's
 * registry entry and notifies the session. A missing source or a failed rename surfaces as a
 * ToastHelper carrying the session id.
 */
package app.oblanex;

import ipc.InstanceProvider;
import ipc.LazyInstanceProvider;

import java.io.File;
import java.util.concurrent.Executor;

public final class PackPromoter {
    public final InstanceProvider executorProvider;
    public final InstanceProvider notifierProvider;
    public final CardDecoration packRegistry;
    public final PackStorage packStorage;
    public final Filter2 packStateManager;

    public PackPromoter(PackStorage packStorage, InstanceProvider notifierProvider, Filter2 packStateManager, InstanceProvider executorProvider, CardDecoration packRegistry) {
        this.packStorage = packStorage;
        this.notifierProvider = notifierProvider;
        this.packStateManager = packStateManager;
        this.executorProvider = executorProvider;
        this.packRegistry = packRegistry;
    }

    public final void promote(LevelKeyTwo layerKey) {
        int sourceIndex = layerKey.sourceIndex;
        String str = (String) layerKey.packName;
        long j = layerKey.version;
        PackStorage storage = this.packStorage;
        File sourceDir = storage.getPackDirectory(sourceIndex, j, str);
        // The source must exist before anything is created at the target, so a missing pack fails
        // without leaving an empty target directory.
        if (!sourceDir.exists()) {
            throw new ToastHelper(String.format("Cannot find pack files to promote for pack %s at %s", layerKey.packName, sourceDir.getAbsolutePath()), layerKey.sessionId);
        }
        String packName = (String) layerKey.packName;
        int targetIndex = layerKey.targetIndex;
        File targetDir = storage.getPackDirectory(targetIndex, j, packName);
        // Creates the target path and its parents so the rename has somewhere to land; the boolean
        // from renameTo is the only success check.
        targetDir.mkdirs();
        if (sourceDir.renameTo(targetDir)) {
            ((Executor) ((LazyInstanceProvider) this.executorProvider).get()).execute(new TaskRunnable(0, this, layerKey));
            this.packStateManager.execute(new FilmSpeed(this.packStateManager, packName, targetIndex, layerKey.version));
            this.packRegistry.clear(packName);
            ((SessionNotifier) ((LazyInstanceProvider) this.notifierProvider).get()).notifyPromoted(layerKey.sessionId, packName);
            return;
        }
        // Reached only when renameTo returned false, so the source files stay where they were and
        // none of the follow-up steps run.
        throw new ToastHelper(String.format("Cannot promote pack %s from %s to %s", packName, sourceDir.getAbsolutePath(), targetDir.getAbsolutePath()), layerKey.sessionId);
    }
}
