/*
 * Handles the two buttons of the filter detail screen, picked by the action code given at
 * construction: code 0 saves the filter built from the fragment's views into the fragment's item
 * store, and any other code cancels. Both paths send an analytics event through the fragment's
 * tracker. Both then close the host activity, but only when its class is exactly
 * FilterDetailActivity. All data comes from the fragment; the listener keeps nothing but the
 * fragment and the action code.
 */
package app.filter;

import android.app.Activity;
import android.view.View;

import app.camera.Identifiable;
import app.camera.ItemStore;
import app.camera.JsonItem;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.filter.FilterDetailActivity;

import app.ui.UiUtils;

import app.exposure3.Filter2;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance per button, so the action field alone decides which branch of onClick runs.
 */
public final class FilterDetailClickListener implements View.OnClickListener {
    public final int action;
    public final FilterDetailFragment fragment;

    public FilterDetailClickListener(FilterDetailFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                FilterDetailFragment fragment = this.fragment;
                int i = FilterDetailFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View root = fragment.requireView();
                Intrinsics.checkNotNullExpressionValue(root, "requireView()");
                // A null result ends the click with no store change, toast, event or finish.
                Filter2 filter = fragment.buildFilter(root, true);
                if (filter != null) {
                    boolean isNew = fragment.isNew();
                    ItemStore typepad = fragment.getStore();
                    if (isNew) {
                        // A false result from addItem is shown as a name already taken. The store
                        // is persisted only after a successful add, so a refused filter never
                        // reaches storage.
                        boolean onPersist = typepad.addItem(filter);
                        if (onPersist) {
                            typepad.persist();
                        }
                        if (!onPersist) {
                            UiUtils.showToast(fragment.getActivity(), R.string.msg_filter_duplicate_name);
                            return;
                        }
                        UiUtils.showToast(fragment.getActivity(), R.string.msg_details_saved);
                        HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                        fragment.getTracker().send(eventBuilder.setCategory(fragment.getString(R.string.event_cat_Configuration)).setAction(fragment.getString(R.string.event_action_AddNew)).setLabel(fragment.getString(R.string.event_label_FilterDetails)).build());
                    } else {
                        // Editing needs the item the screen was opened with. replaceItem swaps it
                        // for the new filter, and a false result is reported as a duplicate name
                        // while the screen stays open.
                        JsonItem origItem = fragment.getOriginal();
                        if (origItem == null) {
                            UiUtils.showToast(fragment.getActivity(), R.string.msg_details_cant_save);
                            return;
                        } else if (!typepad.replaceItem((Identifiable) origItem, filter)) {
                            UiUtils.showToast(fragment.getActivity(), R.string.msg_filter_duplicate_name);
                            return;
                        } else {
                            UiUtils.showToast(fragment.getActivity(), R.string.msg_details_saved);
                            HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                            fragment.getTracker().send(eventBuilder.setCategory(fragment.getString(R.string.event_cat_Configuration)).setAction(fragment.getString(R.string.event_action_Changed)).setLabel(fragment.getString(R.string.event_label_FilterDetails)).build());
                        }
                    }
                    Activity activity = fragment.getActivity();
                    // The exact class comparison means any other host, including a subclass of
                    // FilterDetailActivity, stays open after saving.
                    if (activity != null && Intrinsics.areEqual(FilterDetailActivity.class, activity.getClass())) {
                        activity.finish();
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Any action other than 0 lands here: nothing is stored, the Cancel event is sent,
                // and the same exact-class check decides whether to finish.
                FilterDetailFragment fragment = this.fragment;
                int i = FilterDetailFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                fragment.getTracker().send(eventBuilder.setCategory(fragment.getString(R.string.event_cat_Configuration)).setAction(fragment.getString(R.string.event_action_Cancel)).setLabel(fragment.getString(R.string.event_label_FilterDetails)).build());
                Activity activity = fragment.getActivity();
                if (activity != null && Intrinsics.areEqual(FilterDetailActivity.class, activity.getClass())) {
                    activity.finish();
                    return;
                }
                return;
            }
        }
    }
}
