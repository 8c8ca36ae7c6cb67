/*
 * Runs one of two view refreshes when its Ticker fires. Action 0 makes an
 * AbstractLightSensorFragment update the given view. Any other action treats the view as a switch,
 * shows an AbstractPublishingFragment's background-publishing tip for the switch's checked state,
 * then refreshes that fragment.
 */
package app.nearby.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.callbacks2.Ticker;

public final class ViewClickListener implements Ticker {
    public final int action;
    public final Fragment fragment;
    public final View view;

    public ViewClickListener(Fragment fragment, View view, int action) {
        this.action = action;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onTick() {
        // The casts depend on the action. A constructor call must pair action 0 with an
        // AbstractLightSensorFragment, and other actions with an AbstractPublishingFragment and a
        // SwitchMaterial, or onTick throws ClassCastException.
        int i = this.action;
        View view = this.view;
        Fragment fragment = this.fragment;
        switch (i) {
            case 0:
                AbstractLightSensorFragment abstractLightSensorFragment = (AbstractLightSensorFragment) fragment;
                abstractLightSensorFragment.updateViews(view);
                return;
            default:
                AbstractPublishingFragment abstractPublishingFragment = (AbstractPublishingFragment) fragment;
                SwitchMaterial material = (SwitchMaterial) view;
                boolean isChecked = material.isChecked();
                abstractPublishingFragment.showBackgroundPublishingTip(material, isChecked);
                abstractPublishingFragment.refreshDisplay();
                return;
        }
    }
}
