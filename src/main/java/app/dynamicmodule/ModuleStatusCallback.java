/*
 * Turns Play Core split-install progress updates into calls to DynamicModuleViewModel.postStatus.
 * Updates from other sessions are ignored. Each recognised status code is paired with a message
 * resource and a numeric load state, with some steps also logged when logging is enabled. An
 * unknown code posts nothing and is only logged as a warning, so the owner keeps its previous
 * status.
 */
package app.dynamicmodule;

import com.drarozo.fotoapp.R;

import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;

import text.StringFormatter;

import logging.Logger2;

import app.work.UrlBuilder;

import kotlin.jvm.internal.Intrinsics;

public final class ModuleStatusCallback implements SplitInstallStateUpdatedListener {
    public final DynamicModuleViewModel owner;

    public ModuleStatusCallback(DynamicModuleViewModel mViewModel) {
        this.owner = mViewModel;
    }

    public final void onStateUpdate(SplitInstallSessionState moduleState) {
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(moduleState, "state");
        // Play Core sends updates for every install session. Only the session whose id matches the
        // owner's uniqueSessionId is handled, so a stale or parallel request cannot overwrite this
        // module's status.
        if (moduleState.sessionId() == this.owner.uniqueSessionId.get()) {
            int i = moduleState.status();
            // Codes follow the Play Core session status values. 3 (downloaded) and 9 (canceling)
            // are checked before the switch; 0 unknown, 1 pending, 2 downloading, 4 installing, 5
            // installed, 6 failed, 7 canceled and 8 confirmation needed are handled inside it.
            if (i == 3) {
                this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_downloaded, 3);
            } else if (i == 9) {
                this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_canceling, 3);
            } else {
                switch (i) {
                    case 0:
                        this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_unknown, 3);
                        return;
                    case 1:
                        if (Logger2.level() > 0) {
                            Logger2.debug(UrlBuilder.concat("Module ", this.owner.getModuleName(), " install pending"), null);
                        }
                        this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_pending, 3);
                        return;
                    case 2:
                        // Downloading is the only status posted with load state 4. Pending,
                        // downloaded, installing, canceling and unknown all post 3.
                        this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_downloading, 4);
                        return;
                    case 4:
                        if (Logger2.level() > 0) {
                            Logger2.debug(UrlBuilder.concat("Module ", this.owner.getModuleName(), " installing"), null);
                        }
                        this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_installing, 3);
                        return;
                    case 5:
                        if (Logger2.level() > 0) {
                            Logger2.debug(StringFormatter.concat(this.owner.getModuleName(), " module installed successfully"), null);
                        }
                        // A finished install posts load state 2.
                        this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_installed, 2);
                        return;
                    case 6:
                        if (Logger2.level() > 0) {
                            Logger2.debug("Module " + this.owner.getModuleName() + " install failed with " + moduleState.errorCode(), null);
                        }
                        // Failure and cancellation both post load state 1. Only failure logs the
                        // Play Core error code.
                        this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_failed, 1);
                        return;
                    case 7:
                        this.owner.postStatus(moduleState, R.string.msg_dyn_module_status_canceled, 1);
                        return;
                    case 8:
                        if (Logger2.level() > 0) {
                            Logger2.debug(UrlBuilder.concat("Module ", this.owner.getModuleName(), " install requires user confirmation"), null);
                        }
                        // Confirmation needed posts load state 5 with no message resource, unlike
                        // every other handled status.
                        this.owner.postStatus(moduleState, null, 5);
                        return;
                    default:
                        // Any unhandled code, for example a future status value, is only logged
                        // and leaves the owner's status unchanged.
                        if (Logger2.level() > 0) {
                            Logger2.warn(StringFormatter.concat("Status: ", i), null);
                            return;
                        }
                        return;
                }
            }
        }
    }
}
