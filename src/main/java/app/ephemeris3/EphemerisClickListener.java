/*
 * Routes clicks on the ephemeris screen's controls to one of five actions, chosen by the integer
 * mode fixed at construction, so one class serves several buttons of the same FragmentEphemeris.
 * Mode 0 sends an analytics event and starts a search, 1 opens the ephemeris preferences screen,
 * and 2 and 3 open date and time pickers seeded from the shared model's current date-time. Any
 * other mode shows a got-it dialog. The pickers get their result handlers from the fragment
 * (getRepeatTask, getFragmentCallback), so this class only opens them and never writes the chosen
 * value itself.
 */
package app.ephemeris3;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.preferences.EphemerisPreferencesActivity;
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity;
import com.drarozo.fotoapp.tracking.FragmentEphemeris;

import java.time.ZonedDateTime;

import app.callbacks.DispatchFunction;
import app.ephemeris.EphemerisManager;
import app.ephemeris.ModelHolder;
import app.help3.GotItDialogs;
import app.icons.IconSource;
import app.icons.InfoTextKeys;
import app.startup.StartupActions;
import app.timepicker.TimePickerDialogFragment;
import app.ui.UiUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EphemerisClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 to 3 each have their own action, and every other value,
     * negative ones included, falls through to the got-it dialog.
     */
    public final int mode;
    /**
     * Every branch reads its resources, context, activity and callbacks from this fragment.
     */
    public final FragmentEphemeris fragment;

    public EphemerisClickListener(FragmentEphemeris fragmentEphemeris, int mode) {
        this.mode = mode;
        this.fragment = fragmentEphemeris;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FragmentEphemeris.Companion companion = FragmentEphemeris.Companion;
                FragmentEphemeris fragmentEphemeris = this.fragment;
                // A null fragment reference fails here, before any tracking or navigation happens;
                // the same guard opens every branch below.
                Intrinsics.checkNotNullParameter(fragmentEphemeris, "this$0");
                Tracker tracker = fragmentEphemeris.analyticsTracker;
                // Without a tracker the analytics event is skipped, but the search still starts.
                if (tracker != null) {
                    tracker.send(new HitBuilders.EventBuilder().setCategory(fragmentEphemeris.getString(R.string.event_cat_tracking)).setAction(fragmentEphemeris.getString(R.string.event_action_Search)).setLabel(fragmentEphemeris.getString(R.string.event_label_ephemeris)).build());
                }
                Activity activity = fragmentEphemeris.getActivity();
                // A detached fragment has no activity, and the click then does nothing after the
                // event is sent.
                if (activity != null) {
                    // Only the tab-slider host gets its own startSearch call with the fixed
                    // argument 4; any other activity falls back to the platform's
                    // onSearchRequested.
                    FotoAppTrackingTabSliderActivity fotoAppTrackingTabSliderActivity = activity instanceof FotoAppTrackingTabSliderActivity ? (FotoAppTrackingTabSliderActivity) activity : null;
                    if (fotoAppTrackingTabSliderActivity != null) {
                        fotoAppTrackingTabSliderActivity.startSearch(4);
                        return;
                    } else {
                        activity.onSearchRequested();
                        return;
                    }
                }
                return;
            case 1:
                FragmentEphemeris.Companion companion2 = FragmentEphemeris.Companion;
                FragmentEphemeris fragmentEphemeris2 = this.fragment;
                Intrinsics.checkNotNullParameter(fragmentEphemeris2, "this$0");
                StartupActions startupActions = StartupActions.INSTANCE;
                Context requireContext = fragmentEphemeris2.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                // requireContext throws if the fragment is not attached, so this branch assumes a
                // live fragment before building the intent.
                Intent createIntent = StartupActions.createIntent(0, requireContext, EphemerisPreferencesActivity.class);
                ToolbarFragmentActivity.Companion.getClass();
                // Sets the back-arrow flag as a true boolean extra; the key string must match the
                // one the receiving screen reads.
                createIntent.putExtra("ToolbarFragmentActivity.backarrow", true);
                Context activity2 = fragmentEphemeris2.getActivity();
                // The launch is skipped quietly when getActivity returns null.
                if (activity2 != null) {
                    activity2.startActivity(createIntent);
                    return;
                }
                return;
            case 2:
                FragmentEphemeris.Companion companion3 = FragmentEphemeris.Companion;
                FragmentEphemeris fragmentEphemeris3 = this.fragment;
                Intrinsics.checkNotNullParameter(fragmentEphemeris3, "this$0");
                EphemerisManager.Companion.getClass();
                // Both pickers start from the date-time held in the shared model, not from the
                // device clock.
                ZonedDateTime dateTime = ModelHolder.getModel().getDateTime();
                // DatePickerDialog counts months from zero while ZonedDateTime gives 1 to 12, so a
                // model month value of 3 opens the dialog on index 2. The fragment's repeat task
                // receives the picked date.
                new DatePickerDialog(fragmentEphemeris3.requireContext(), fragmentEphemeris3.getRepeatTask(), dateTime.getYear(), dateTime.getMonthValue() - 1, dateTime.getDayOfMonth()).show();
                return;
            case 3:
                FragmentEphemeris.Companion companion4 = FragmentEphemeris.Companion;
                FragmentEphemeris fragmentEphemeris4 = this.fragment;
                Intrinsics.checkNotNullParameter(fragmentEphemeris4, "this$0");
                EphemerisManager.Companion.getClass();
                ZonedDateTime dateTime2 = ModelHolder.getModel().getDateTime();
                Context requireContext2 = fragmentEphemeris4.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
                // Night mode is read from the context so the picker can match the app theme.
                boolean isNightMode = UiUtils.isNightMode(requireContext2);
                int hour = dateTime2.getHour();
                int minute = dateTime2.getMinute();
                // The 24-hour layout follows the device's time-format setting for the host
                // activity.
                boolean is24HourFormat = DateFormat.is24HourFormat(fragmentEphemeris4.getActivity());
                TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
                // All fields are set before show, because the dialog reads them when it is
                // displayed. The fragment's callback gets the picked hour and minute.
                timePickerDialogFragment.callback = fragmentEphemeris4.getFragmentCallback();
                timePickerDialogFragment.hour = hour;
                timePickerDialogFragment.minute = minute;
                timePickerDialogFragment.is24Hour = is24HourFormat;
                // The picker does not show the currently displayed time.
                timePickerDialogFragment.showDisplayedTime = false;
                timePickerDialogFragment.darkMode = isNightMode;
                FragmentManager fragmentManager = fragmentEphemeris4.getFragmentManager();
                // getFragmentManager can be null when the fragment is not added, and the picker is
                // then never shown.
                if (fragmentManager != null) {
                    timePickerDialogFragment.show(fragmentManager, "timepicker");
                    return;
                }
                return;
            default:
                FragmentEphemeris.Companion companion5 = FragmentEphemeris.Companion;
                FragmentEphemeris fragmentEphemeris5 = this.fragment;
                Intrinsics.checkNotNullParameter(fragmentEphemeris5, "this$0");
                int gotItMode = GotItDialogs.mode;
                Context requireContext3 = fragmentEphemeris5.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                InfoTextKeys.Companion.getClass();
                // Shows the ephemeris alarm got-it dialog with its title, description and toolbar
                // icon, keyed by InfoTextKeys.C; the DispatchFunction is bound to this fragment
                // with the fixed selector 26.
                GotItDialogs.show(requireContext3, 1, R.string.msg_gotit_ephemerisalarm_title, R.string.msg_gotit_ephemerisalarm_desc, R.drawable.icon_addAlarmButtonToolbar, InfoTextKeys.C, new DispatchFunction(fragmentEphemeris5, 26));
                return;
        }
    }
}
