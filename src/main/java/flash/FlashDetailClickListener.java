package flash;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.camera.ItemStore;
import app.exposure3.CameraModel;
import app.ui.UiUtils;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.settings.flash.FlashDetailActivity;
import com.google.android.gms.analytics.HitBuilders;

import java.time.ZonedDateTime;

/**
 * Buttons of the flash detail screen: 0 picks the purchase date, 1 cancels, 2 shows the flash pro
 * purchase, 3 saves.
 */
public final class FlashDetailClickListener implements View.OnClickListener {
    public final FlashDetailFragment fragment;
    public final int action;

    public FlashDetailClickListener(FlashDetailFragment fragment, int action) {
        this.fragment = fragment;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0: {
                ZonedDateTime date = fragment.getPurchaseDate() != null ? fragment.getPurchaseDate() : ZonedDateTime.now();
                // DatePickerDialog months count from 0.
                new DatePickerDialog(fragment.requireContext(), fragment.getDateListener(), date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth()).show();
                break;
            }
            case 1:
                track(R.string.event_action_Cancel);
                finish(null);
                break;
            case 2:
                fragment.launchPurchase(true);
                break;
            default:
                save();
        }
    }

    /** Nothing is stored while the form has errors, or when the name clashes with another flash. */
    private void save() {
        CameraModel flash = fragment.collectFlash(fragment.getView(), true);
        if (flash == null) {
            return;
        }
        ItemStore store = fragment.getFlashType();
        if (fragment.isNew()) {
            if (!store.addItem(flash)) {
                UiUtils.showToast(fragment.getActivity(), R.string.msg_flash_duplicate_name);
                return;
            }
            store.persist();
            track(R.string.event_action_AddNew);
        } else {
            CameraModel original = fragment.getOriginalFlash();
            if (original == null) {
                UiUtils.showToast(fragment.getActivity(), R.string.msg_details_cant_save);
                return;
            }
            if (!store.replaceItem(original, flash)) {
                UiUtils.showToast(fragment.getActivity(), R.string.msg_flash_duplicate_name);
                return;
            }
            store.persist();
            track(R.string.event_action_Changed);
        }
        UiUtils.showToast(fragment.getActivity(), R.string.msg_details_saved);
        finish(flash.getId());
    }

    private void track(int actionId) {
        fragment.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(fragment.getString(R.string.event_cat_Configuration))
                .setAction(fragment.getString(actionId))
                .setLabel(fragment.getString(R.string.event_label_FlashDetails))
                .build());
    }

    /** Only a FlashDetailActivity of its own is closed; a saved flash's id goes back as "id". */
    private void finish(String id) {
        Activity activity = fragment.getActivity();
        if (activity != null && FlashDetailActivity.class == activity.getClass()) {
            if (id != null) {
                Intent result = new Intent();
                Bundle extras = new Bundle();
                extras.putString("id", id);
                result.putExtra("result", extras);
                activity.setResult(Activity.RESULT_OK, result);
            }
            activity.finish();
        }
    }
}
