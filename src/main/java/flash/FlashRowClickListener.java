package flash;

import android.view.View;

import app.exposure3.CameraModel;
import app.exposure3.FlashProfile;

/**
 * Add and remove buttons of a guide number profile row. Built as (fragment, flash, index) it adds
 * an empty profile after the row; built as (flash, index, fragment) it removes the row's profile.
 * The rows typed so far are read back first, so no edit is lost.
 */
public final class FlashRowClickListener implements View.OnClickListener {
    public final FlashDetailFragment fragment;
    public final CameraModel flash;
    public final int index;
    public final boolean add;

    public FlashRowClickListener(FlashDetailFragment fragment, CameraModel flash, int index) {
        this.fragment = fragment;
        this.flash = flash;
        this.index = index;
        this.add = true;
    }

    public FlashRowClickListener(CameraModel flash, int index, FlashDetailFragment fragment) {
        this.fragment = fragment;
        this.flash = flash;
        this.index = index;
        this.add = false;
    }

    @Override
    public void onClick(View v) {
        fragment.collectFlash(fragment.getView(), false);
        if (add) {
            flash.profiles.add(index + 1, new FlashProfile("", null, null));
        } else if (flash.profiles.size() > 1) {
            flash.profiles.remove(index);
        }
        fragment.bindGnProfiles(flash);
    }
}
