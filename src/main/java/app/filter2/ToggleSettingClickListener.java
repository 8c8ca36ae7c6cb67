/*
 * Types 0, 1 and 2 toggle the aperture, exposure time and ISO locks in the fragment's lockState
 * and then refresh the lock buttons. Unlocking is always allowed. Locking succeeds only while
 * unlockedCount() is above 1, and otherwise the flag stays false and a too-many-locks message is
 * shown. Any other type opens the exposure timer, using the model's computed exposure time and the
 * current time as the start.
 */
package app.filter2;

import android.view.View;

import settings.AutoLockSettings;
import app.exposure3.DefaultModel;
import geo.MercatorProjection;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles clicks on the lock toggles and the exposure timer button of the exposure result screen
 */
public final class ToggleSettingClickListener implements View.OnClickListener {
    public final int type;
    public final ExposureResultFragment fragment;
    public ToggleSettingClickListener(ExposureResultFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AutoLockSettings lock;
        ExposureResultFragment fragment = this.fragment;
        switch(type) {
            case 0: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // lockState must be set, or checkNotNull throws before anything changes.
                lock = fragment.lockState;
                Intrinsics.checkNotNull(lock);
                //update the model lock state
                if (lock.apertureLocked) {
                    lock.apertureLocked = false;
                } else {
                    // For example, a count of 2 locks this setting. A count of 1 leaves it
                    // unlocked and shows the message.
                    lock.apertureLocked = lock.unlockedCount() > 1;
                    if(!lock.apertureLocked) {
                        fragment.showTooManyLocksMessage();
                    }
                }
                // The buttons are refreshed after every click, whether or not the flag changed.
                fragment.updateLockButtons();
                break;
            }

            case 1: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                lock = fragment.lockState;
                Intrinsics.checkNotNull(lock);
                //update the model lock state
                if (lock.exposureTimeLocked) {
                    lock.exposureTimeLocked = false;
                } else {
                    // The rule is the same as for aperture: locking needs more than one unlocked
                    // setting at the time of the click.
                    lock.exposureTimeLocked = lock.unlockedCount() > 1;
                    if(!lock.exposureTimeLocked) {
                        fragment.showTooManyLocksMessage();
                    }
                }
                fragment.updateLockButtons();
                break;
            }

            case 2: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                lock = fragment.lockState;
                Intrinsics.checkNotNull(lock);
                //update the model lock state
                if (lock.isoLocked) {
                    lock.isoLocked = false;
                } else {
                    // Like the other two locks, ISO is locked only when unlockedCount() is above
                    // 1.
                    lock.isoLocked = lock.unlockedCount() > 1;
                    if(!lock.isoLocked) {
                        fragment.showTooManyLocksMessage();
                    }
                }
                fragment.updateLockButtons();
                break;
            }

            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                MercatorProjection computedExposureTime = DefaultModel.INSTANCE.getComputedExposureTime();
                // The timer receives worldSize, the formatted duration and the current wall-clock
                // time as its start.
                fragment.showExposureTimer(computedExposureTime.worldSize, computedExposureTime.formatDuration(), System.currentTimeMillis());
            }
        }
    }
}
