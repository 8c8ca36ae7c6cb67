/*
 * Click listener shared by the Save and Cancel buttons of the print definition detail fragment.
 * Save reads the form through readFromViews, then either adds the result to the fragment's
 * ItemStore or replaces the original item. Each outcome is reported by a toast and, on success, by
 * an analytics event. Cancel never touches the store and only records a Cancel event.
 */
package app.selvero;

import android.app.Activity;
import android.view.View;

import app.camera.Identifiable;
import app.camera.ItemStore;
import app.camera.JsonItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.selvero.SelveRoDetailActivity;

import app.ui.UiUtils;

import app.exposure3.PrintDefinition;

import kotlin.jvm.internal.Intrinsics;

/**
 * Buttons on the print definition detail screen: mode 0 saves and any other mode cancels. Both
 * finish the host only when it is exactly SelveRoDetailActivity. Otherwise the fragment stays on
 * screen.
 */
public final class SelveRoButtonClick implements View.OnClickListener {

    public final SelveRoDetailFragment fragment;
    public final int mode;

    public SelveRoButtonClick(SelveRoDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(mode){
            case 0:{
                SelveRoDetailFragment owner = fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // requireView throws if the fragment has no view, so a click after the view is
                // gone fails here.
                View currentView = fragment.requireView();
                Intrinsics.checkNotNullExpressionValue(currentView, "requireView()");
                // A null result ends the click with no toast, no event and no finish, leaving the
                // form open for correction.
                PrintDefinition persistItem = fragment.readFromViews(currentView, true);
                if (persistItem != null) {
                    ItemStore addedOrNot = fragment.getDataStore();
                    // The fragment decides whether this is an insert or an edit of an existing
                    // item.
                    if (fragment.isNew()) {
                        // persist runs only after a successful add, so a rejected item leaves
                        // storage as it was. A false return is reported as a duplicate name, and
                        // the screen stays open.
                        boolean ins = addedOrNot.addItem(persistItem);
                        if (ins) {
                            addedOrNot.persist();
                        }

                        if (!ins) {
                            UiUtils.showToast(fragment.getActivity(), R.string.msg_selvero_duplicate_name);
                            return;
                        }
                        UiUtils.showToast(fragment.getActivity(), R.string.msg_details_saved);
                        String category = fragment.getString(R.string.event_cat_Configuration);
                        String action = fragment.getString(R.string.event_action_AddNew);
                        String label = fragment.getString(R.string.event_label_SelveRoDetails);
                        HitBuilders.EventBuilder evtb = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
                        Tracker tracker = fragment.getTracker();
                        tracker.send(evtb.build());
                    } else {
                        // An edit needs the original item to know what to replace. Without it, the
                        // cant-save toast is shown and nothing changes.
                        JsonItem original = fragment.getOriginal();
                        if (original == null) {
                            UiUtils.showToast(fragment.getActivity(), R.string.msg_details_cant_save);
                            return;
                        }
                        // A false return is reported as a duplicate name, and the screen stays
                        // open for renaming.
                        if (!addedOrNot.replaceItem((Identifiable) original, persistItem)) {
                            UiUtils.showToast(fragment.getActivity(), R.string.msg_selvero_duplicate_name);
                            return;
                        }
                        UiUtils.showToast(fragment.getActivity(), R.string.msg_details_saved);
                        String category = fragment.getString(R.string.event_cat_Configuration);
                        String action = fragment.getString(R.string.event_action_Changed);
                        String label = fragment.getString(R.string.event_label_SelveRoDetails);
                        HitBuilders.EventBuilder evtb = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
                        Tracker tracker = fragment.getTracker();
                        tracker.send(evtb.build());
                    }
                    Activity activity = fragment.getActivity();
                    // The class is compared exactly, so a subclass of SelveRoDetailActivity is
                    // not finished.
                    if (activity != null && Intrinsics.areEqual(SelveRoDetailActivity.class, activity.getClass())) {
                        activity.finish();
                    }
                }
                return;
            }
            default:{
                SelveRoDetailFragment owner = fragment;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The Cancel event is sent before the activity check, so it is recorded even when
                // the host is not finished.
                String category = fragment.getString(R.string.event_cat_Configuration);
                String action = fragment.getString(R.string.event_action_Cancel);
                String label = fragment.getString(R.string.event_label_SelveRoDetails);
                HitBuilders.EventBuilder evtb = new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label);
                Tracker tracker = fragment.getTracker();
                tracker.send(evtb.build());
                Activity cancelActivity = fragment.getActivity();
                // The exact-class check from the save path applies here too.
                if (cancelActivity != null && Intrinsics.areEqual(SelveRoDetailActivity.class, cancelActivity.getClass())) {
                    cancelActivity.finish();
                }
                return;
            }
        }
    }
}
