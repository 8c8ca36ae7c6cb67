/*
 * Handles clicks on the timelapse screen's controls, with the control chosen by position.
 * Positions 0 and 1 toggle the duration and frame-count locks for purchasers, and refuse to set
 * one while the other is set. Position 2 starts a purchase, and 3 and 4 open date and time pickers
 * seeded from the settings' lastUpdated. Position 5 opens the timelapse preferences screen, and
 * any other position touches the settings and notifies listeners. Picked dates return through
 * DateSetListener position 0, and picked times return through the fragment's TimePickerListener;
 * both write lastUpdated.
 */
package app.duration;

import app.startup.StartupActions;
import app.ui.UiUtils;
import app.util.SharedUtils;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.preferences.MyTimelapsePreferencesActivity;

import java.time.ZonedDateTime;

import app.timepicker.TimePickerDialogFragment;

public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Position mapping: 0 duration lock, 1 frame-count lock, 2 purchase, 3 date, 4 time, 5
     * preferences, and any other value a touch and refresh.
     */
    public final int position;
    public final TimelapseFragment owner;

    public FragmentClickListener(final TimelapseFragment owner,
                          final int position) {
        this.position = position;
        this.owner = owner;
    }

    @Override
    public void onClick(final View it) {
        switch (position) {
            case 0:
                // Without the purchase, the locks stay unchanged and the pro details dialog is
                // shown instead.
                if (owner.hasPurchased) {
                    final TimelapseSettings instance = TimelapseSettingsInstance.instance;
                    // At most one lock can be set. Unlocking is always allowed, but locking is
                    // refused with a toast and vibration when the other lock is set; for example,
                    // tapping duration while frame count is locked changes nothing.
                    if (instance.durationLocked) {
                        instance.setDurationLocked(false);
                    }
                    else {
                        if (instance.frameCountLocked) {
                            UiUtils.showToast(owner.getContext(), R.string.msg_locks_too_many);
                            UiUtils.vibrate(owner.getContext());
                        }
                        else {
                            instance.setDurationLocked(true);
                        }
                    }
                    // The buttons are refreshed on every purchaser path, including a refusal.
                    owner.updateLockButtons();
                } else {
                    final FragmentActivity activity = owner.getActivity();
                    // getActivity is null when the fragment is detached, and then no dialog is
                    // shown.
                    if ( null != activity ) {
                        SharedUtils.showGotItDialog(activity, R.string.purchaseDetails_SKU_TIMELAPSE_PRO_locks,
                                purchase.ProductCatalog.timelapsePro, null);
                    }
                }
                break;

            case 1:
                if (owner.hasPurchased) {
                    final TimelapseSettings instance = TimelapseSettingsInstance.instance;
                    // This mirrors position 0 with the roles of the two locks swapped.
                    if (instance.frameCountLocked) {
                        instance.setFrameCountLocked(false);
                    }
                    else {
                        if (instance.durationLocked) {
                            UiUtils.showToast(owner.getContext(), R.string.msg_locks_too_many);
                            UiUtils.vibrate(owner.getContext());
                        }
                        else {
                            instance.setFrameCountLocked(true);
                        }
                    }
                    owner.updateLockButtons();
                } else {
                    final FragmentActivity activity = owner.getActivity();
                    if ( null != activity ) {
                        SharedUtils.showGotItDialog(activity, R.string.purchaseDetails_SKU_TIMELAPSE_PRO_locks,
                                purchase.ProductCatalog.timelapsePro, null);
                    }
                }
                break;

            case 2:
                owner.startPurchase();
                break;

            case 3: { // Set date
                final Fragment fragment = owner;
                final TimelapseSettings instance = TimelapseSettingsInstance.instance;
                ZonedDateTime lastUpdated = instance.lastUpdated;
                // When lastUpdated is null, touch(true) is called and the value is read again. It
                // is then used without a null check, both here and later in DateSetListener.
                if (null == lastUpdated) {
                    instance.touch(true);
                    lastUpdated = instance.lastUpdated;
                }
                final DatePickerDialog.OnDateSetListener onDateSetListener =
                        new DateSetListener(fragment, 0);

                final FragmentActivity activity = fragment.getActivity();
                final DatePickerDialog dialog;
                if (null != activity) {
                    // DatePickerDialog expects a zero-based month, so 1 is subtracted;
                    // DateSetListener adds it back.
                    dialog = new DatePickerDialog(activity,
                            onDateSetListener,
                            lastUpdated.getYear(),
                            lastUpdated.getMonthValue() - 1,
                            lastUpdated.getDayOfMonth());
                } else {
                    dialog = null;
                }
                if (null != dialog) {
                    dialog.show();
                }
            }
            break;

            case 4: { // Set time of day
                final TimelapseSettings instance = TimelapseSettingsInstance.instance;
                ZonedDateTime lastUpdated = instance.lastUpdated;
                if (null == lastUpdated) {
                    instance.touch(true);
                    lastUpdated = instance.lastUpdated;
                }
                // requireContext throws IllegalStateException when the fragment is detached,
                // unlike the null check used for the date picker.
                final boolean isNightMode = UiUtils.isNightMode(owner.requireContext());
                // The picked time goes to the fragment's listener, which keeps the date and zone
                // of lastUpdated and zeroes the seconds.
                final TimePickerListener listener = owner.sharedPrefsListener;
                final TimePickerDialogFragment tp = new TimePickerDialogFragment();
                tp.callback = listener;
                tp.hour = lastUpdated.getHour();
                tp.minute = lastUpdated.getMinute();
                tp.is24Hour = DateFormat.is24HourFormat(owner.getActivity());
                tp.showDisplayedTime = false;
                tp.darkMode = isNightMode;
                // When no fragment manager is available, the configured picker is discarded
                // without being shown.
                final FragmentManager fragmentManager = owner.getFragmentManager();
                if ( null != fragmentManager ) {
                    tp.show(fragmentManager, "timepicker");
                }
            }
            break;

            case 5: { // Launch preferences activity
                // requireActivity throws when the fragment is detached; setupBindings runs before
                // the preferences screen starts.
                final FragmentActivity activity = owner.requireActivity();
                owner.setupBindings();
                final Intent intent = StartupActions.createIntent(0, activity, MyTimelapsePreferencesActivity.class);
                intent.putExtra("ToolbarFragmentActivity.backarrow", true);
                owner.startActivity(intent);
            }
            break;

            default:
                final TimelapseSettings instance = TimelapseSettingsInstance.instance;
                // Unlike the picker paths, this always notifies listeners, after the date buttons
                // are refreshed.
                instance.touch(false);
                owner.updateDateButtons();
                instance.notifySettingChanged();
        }
    }

}
