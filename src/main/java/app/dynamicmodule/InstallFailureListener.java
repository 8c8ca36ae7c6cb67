/*
 * Handles a failed module install request. It logs the exception with the owner's module name when
 * logging is enabled, then resumes the waiting coroutine with false, so the caller gets a false
 * result rather than an exception.
 */
package app.dynamicmodule;

import com.google.android.gms.tasks.OnFailureListener;

import app.work.UrlBuilder;

import logging.Logger2;

import kotlin.coroutines.Continuation;

public final class InstallFailureListener implements OnFailureListener {
    public final Continuation continuation;
    public final DynamicModuleViewModel owner;

    public InstallFailureListener(DynamicModuleViewModel dynamicModuleViewModel, Continuation continuation) {
        this.continuation = continuation;
        this.owner = dynamicModuleViewModel;
    }

    @Override
    public final void onFailure(Exception exception) {
        if (Logger2.level() > 0) {
            Logger2.error(UrlBuilder.concat("Error installing module ", this.owner.getModuleName()), exception);
        }
        // Only false is passed back; the exception reaches the log and nowhere else.
        this.continuation.resumeWith(Boolean.FALSE);
    }
}
