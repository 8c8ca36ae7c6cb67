package app.location;

import android.app.Activity;
import android.view.View;

import com.drarozo.fotoapp.R;
import com.google.android.gms.analytics.HitBuilders;

import app.ui.UiUtils;
import location.SavedLocation;

/**
 * The buttons of the location detail screen: action 0 saves the entry (a new one is added, an
 * edited one replaces the original) and closes the screen, 1 closes it unsaved, and 2 looks up
 * the time zone of the entered position.
 */
public final class PerformActionClickListener implements View.OnClickListener {
    public final LocationInfoDetailFragment fragment;
    public final int action;

    public PerformActionClickListener(LocationInfoDetailFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        LocationInfoDetailFragment f = this.fragment;
        switch (this.action) {
            case 0: {
                // Invalid input shows its warnings and keeps the screen open.
                SavedLocation item = f.collectInput(f.getView(), true);
                if (item == null) {
                    return;
                }
                if (f.isNew()) {
                    if (!f.repository.addItem(item)) {
                        UiUtils.showToast(f.getActivity(), R.string.msg_location_duplicate_name);
                        return;
                    }
                } else if (f.getOriginal() == null || !f.repository.replaceItem(f.getOriginal(), item)) {
                    UiUtils.showToast(f.getActivity(), R.string.msg_details_cant_save);
                    return;
                }
                f.repository.persist();
                f.getTracker().send(new HitBuilders.EventBuilder()
                        .setCategory(f.getString(R.string.event_cat_Configuration))
                        .setAction(f.getString(f.isNew() ? R.string.event_action_AddNew : R.string.event_action_Changed))
                        .setLabel(f.getString(R.string.event_label_LocationInfoDetails))
                        .build());
                finish(f);
                break;
            }
            case 1:
                finish(f);
                break;
            default:
                f.searchLocation(v);
                break;
        }
    }

    private static void finish(LocationInfoDetailFragment f) {
        Activity activity = f.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
