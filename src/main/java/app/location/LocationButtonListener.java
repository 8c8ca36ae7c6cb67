/*
 * Routes the three buttons of a location detail fragment through one click listener whose integer
 * action picks the behaviour: 0 saves, 1 cancels and any other value starts a timezone lookup.
 * Saving reads the form through the fragment's collectInput. It then adds a new location to the
 * fragment's repository or replaces the one being edited, shows a toast and sends an analytics
 * event. Save and cancel close the host activity only when it is exactly LocationDetailActivity.
 * All state lives in the fragment; the listener only holds the action and a reference to it.
 */
package app.location;

import android.app.Activity;
import android.view.View;

import app.camera.JsonItem;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.location.LocationDetailActivity;

import app.ui.UiUtils;

import location.SavedLocation;

import kotlin.jvm.internal.Intrinsics;

public final class LocationButtonListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 0 and 1 falls to the timezone branch,
     * so 2 and -1 both start a lookup.
     */
    public final int action;
    public final LocationInfoDetailFragment fragment;

    public LocationButtonListener(LocationInfoDetailFragment locationInfoDetailFragment, int i) {
        this.action = i;
        this.fragment = locationInfoDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        LocationInfoDetailFragment locationInfoDetailFragment = this.fragment;
        switch (i) {
            case 0:
                LocationInfoDetailFragment.Companion companion = LocationInfoDetailFragment.Companion;
                // Kotlin null check that throws before any work if the fragment reference is null.
                Intrinsics.checkNotNullParameter(locationInfoDetailFragment, "this$0");
                View requireView = locationInfoDetailFragment.requireView();
                Intrinsics.checkNotNullExpressionValue(requireView, "requireView()");
                // A null result ends the click with no toast, no event and no finish.
                SavedLocation collectInput = locationInfoDetailFragment.collectInput(requireView, true);
                if (collectInput != null) {
                    if (locationInfoDetailFragment.isNew) {
                        // A false result from addItem is reported below as a duplicate name. In
                        // this listener, persist runs only after a successful add.
                        boolean addItem = locationInfoDetailFragment.repository.addItem(collectInput);
                        if (addItem) {
                            locationInfoDetailFragment.repository.persist();
                        }
                        if (addItem) {
                            UiUtils.showToast(locationInfoDetailFragment.getActivity(), R.string.msg_details_saved);
                            locationInfoDetailFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(locationInfoDetailFragment.getString(R.string.event_cat_Configuration)).setAction(locationInfoDetailFragment.getString(R.string.event_action_AddNew)).setLabel(locationInfoDetailFragment.getString(R.string.event_label_LocationInfoDetails)).build());
                        } else {
                            // Returning here skips the finish step, so the detail screen stays
                            // open after a rejected add.
                            UiUtils.showToast(locationInfoDetailFragment.getActivity(), R.string.msg_location_duplicate_name);
                            return;
                        }
                    } else if (locationInfoDetailFragment.original == null) {
                        // In edit mode a null original leaves nothing to replace, so only the
                        // cannot-save toast is shown and the screen stays open.
                        UiUtils.showToast(locationInfoDetailFragment.getActivity(), R.string.msg_details_cant_save);
                        return;
                    } else if (locationInfoDetailFragment.repository.replaceItem((JsonItem) locationInfoDetailFragment.original, collectInput)) {
                        // A successful edit is tracked with the Changed action, where a new item
                        // uses AddNew.
                        UiUtils.showToast(locationInfoDetailFragment.getActivity(), R.string.msg_details_saved);
                        locationInfoDetailFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(locationInfoDetailFragment.getString(R.string.event_cat_Configuration)).setAction(locationInfoDetailFragment.getString(R.string.event_action_Changed)).setLabel(locationInfoDetailFragment.getString(R.string.event_label_LocationInfoDetails)).build());
                    } else {
                        // A false replaceItem result is also reported as a duplicate name and
                        // skips the finish step.
                        UiUtils.showToast(locationInfoDetailFragment.getActivity(), R.string.msg_location_duplicate_name);
                        return;
                    }
                    Activity activity = locationInfoDetailFragment.getActivity();
                    // The class comparison is exact, so a subclass of LocationDetailActivity or
                    // any other host activity is not finished.
                    if (activity != null && Intrinsics.areEqual(LocationDetailActivity.class, activity.getClass())) {
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                LocationInfoDetailFragment.Companion companion2 = LocationInfoDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(locationInfoDetailFragment, "this$0");
                // Cancel only records the event and closes the host; nothing from the form is read
                // or saved.
                locationInfoDetailFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(locationInfoDetailFragment.getString(R.string.event_cat_Configuration)).setAction(locationInfoDetailFragment.getString(R.string.event_action_Cancel)).setLabel(locationInfoDetailFragment.getString(R.string.event_label_LocationInfoDetails)).build());
                Activity activity2 = locationInfoDetailFragment.getActivity();
                if (activity2 != null && Intrinsics.areEqual(LocationDetailActivity.class, activity2.getClass())) {
                    activity2.finish();
                    return;
                }
                return;
            default:
                LocationInfoDetailFragment.Companion companion3 = LocationInfoDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(locationInfoDetailFragment, "this$0");
                // Records the set_timezone action, then passes the fragment's root view to
                // searchLocation.
                locationInfoDetailFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(locationInfoDetailFragment.getString(R.string.event_cat_Configuration)).setAction(locationInfoDetailFragment.getString(R.string.event_action_set_timezone)).setLabel(locationInfoDetailFragment.getString(R.string.event_label_LocationInfoDetails)).build());
                View requireView2 = locationInfoDetailFragment.requireView();
                Intrinsics.checkNotNullExpressionValue(requireView2, "requireView()");
                locationInfoDetailFragment.searchLocation(requireView2);
                return;
        }
    }
}
