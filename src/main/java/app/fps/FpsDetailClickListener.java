/*
 * Handles the save and cancel buttons of the fps detail screen, with one listener instance for
 * each action. Save reads the edited Fps from the fragment's view, then either adds it to the
 * store as a new entry or replaces the original entry, and shows a duplicate-name toast when the
 * store refuses it. After a successful save, or on any cancel, it sends an analytics event and
 * closes the host activity if that activity is a FpsDetailActivity.
 */
package app.fps;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.camera.Identifiable;
import app.camera.JsonItem;
import app.ui.UiUtils;

import com.google.android.gms.analytics.HitBuilders;
import com.drarozo.android.fw.timelapse.settings.fps.FpsDetailActivity;
import com.drarozo.fotoapp.R;

public final class FpsDetailClickListener implements View.OnClickListener {
    // 0 saves the edited item, any other value cancels.
    public final int action;
    public final FpsDetailFragment fragment;

    public FpsDetailClickListener(FpsDetailFragment fpsDetailFragment, int i) {
        this.action = i;
        this.fragment = fpsDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = FpsDetailFragment.DEFAULT_VALUE;
                FpsDetailFragment fpsDetailFragment = this.fragment;
                View requireView = fpsDetailFragment.requireView();
                // A null result ends the save without a message, and the screen stays open.
                Fps readItemFromView = fpsDetailFragment.readItemFromView(requireView, true);
                if (readItemFromView != null) {
                    if (fpsDetailFragment.isNew()) {
                        // addItem returns false when the store refuses the item, and that case is
                        // reported as a duplicate name; only an accepted item is persisted.
                        boolean addItem = fpsDetailFragment.getStore().addItem(readItemFromView);
                        if (addItem) {
                            fpsDetailFragment.getStore().persist();
                        }
                        if (!addItem) {
                            UiUtils.showToast(fpsDetailFragment.getActivity(), R.string.msg_fps_duplicate_name);
                            // Returning here skips both the analytics event and the finish, so the
                            // user stays on the screen and can change the name.
                            return;
                        }
                        fpsDetailFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(fpsDetailFragment.getString(R.string.event_cat_Configuration)).setAction(fpsDetailFragment.getString(R.string.event_action_AddNew)).setLabel(fpsDetailFragment.getString(R.string.event_label_FpsDetails)).build());
                    } else {
                        // Editing needs the original entry to replace. Without it nothing is saved
                        // and the screen stays open.
                        JsonItem jsonItem = fpsDetailFragment.getOriginal();
                        if (jsonItem == null) {
                            UiUtils.showToast(fpsDetailFragment.getActivity(), R.string.msg_details_cant_save);
                            return;
                        }
                        // A refused replacement is also reported as a duplicate name, and the
                        // screen stays open.
                        if (!fpsDetailFragment.getStore().replaceItem((Identifiable) jsonItem, readItemFromView)) {
                            UiUtils.showToast(fpsDetailFragment.getActivity(), R.string.msg_fps_duplicate_name);
                            return;
                        }
                        fpsDetailFragment.getTracker().send(new HitBuilders.EventBuilder().setCategory(fpsDetailFragment.getString(R.string.event_cat_Configuration)).setAction(fpsDetailFragment.getString(R.string.event_action_Changed)).setLabel(fpsDetailFragment.getString(R.string.event_label_FpsDetails)).build());
                    }
                    FragmentActivity activity = fpsDetailFragment.getActivity();
                    // Any other host activity is left open after a successful save.
                    if (activity != null && (activity instanceof FpsDetailActivity)) {
                        ((FpsDetailActivity) activity).finish();
                    }
                    return;
                }
                return;
            default:
                int i2 = FpsDetailFragment.DEFAULT_VALUE;
                FpsDetailFragment fpsDetailFragment2 = this.fragment;
                // Cancel discards the edits without reading the view. The Cancel event is sent
                // before the activity closes.
                fpsDetailFragment2.getTracker().send(new HitBuilders.EventBuilder().setCategory(fpsDetailFragment2.getString(R.string.event_cat_Configuration)).setAction(fpsDetailFragment2.getString(R.string.event_action_Cancel)).setLabel(fpsDetailFragment2.getString(R.string.event_label_FpsDetails)).build());
                FragmentActivity activity2 = fpsDetailFragment2.getActivity();
                if (activity2 != null && (activity2 instanceof FpsDetailActivity)) {
                    ((FpsDetailActivity) activity2).finish();
                    return;
                }
                return;
        }
    }
}
