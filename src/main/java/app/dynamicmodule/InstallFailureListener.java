package app.dynamicmodule;

import h9.FailureListener;

import app.work.UrlBuilder;

import logging.Logger;

import coroutines.Continuation;
import coroutines.ContinuationBase;

public final class InstallFailureListener implements FailureListener {
    public final ContinuationBase continuation;
    public final DynamicModuleViewModel owner;

    public InstallFailureListener(DynamicModuleViewModel dynamicModuleViewModel, Continuation continuation) {
        this.continuation = continuation;
        this.owner = dynamicModuleViewModel;
    }

    /**
     * Any install failure is logged when enabled, then resumes the waiting continuation with
     * false, so the suspended caller gets false instead of an exception.
     */
    @Override
    public final void onFailure(Exception exception) {
        if (Logger.getLevel() > 0) {
            Logger.error(UrlBuilder.concatMessage("Error installing module ", this.owner.getModuleName()), exception);
        }
        this.continuation.resumeWith(Boolean.FALSE);
    }
}
