/*
 * Click listener of the publishing screen. Action 0 attaches the fragment to its activity, and
 * action 1 opens the purchase page. Any other action handles the publish switch. With nearby
 * access it shows the publish tip for the switch state. Without it, a dialog receives a
 * SwitchOffCallback holding that state and the switch is turned off.
 */
package app.nearby.ui;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import util.DialogHelper;

public final class ToggleClickListener implements View.OnClickListener {
    public final int action;
    public final AbstractPublishingFragment owner;

    public ToggleClickListener(AbstractPublishingFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View clicked) {
        switch (action)
        {   case 0 :
                {   FragmentActivity activity = owner.requireActivity();
                    owner.attachToActivity(activity);
                }
                return;
            case 1 :
                owner.openPurchasePage();
                return;
            default :
                {   CompoundButton button = owner.publishSwitch;
                    // The state is read before the switch can be forced off below, so the callback
                    // keeps what the user chose.
                    boolean checked = button.isChecked();
                    if (!owner.isNearbyAvailable()) {
                        // apply the switch state only once nearby access is available
                        Context context = owner.requireContext();
                        DialogHelper.showDialog(context, new SwitchOffCallback(owner, checked));
                        SwitchCompat compat = owner.publishSwitch;
                        if (compat != null) {
                            // The switch stays off until the callback later applies the remembered
                            // state.
                            compat.setChecked(false);
                        }
                    } else {
                        owner.showNearbyPublishTip(checked);
                    }
                }
                return;
        }
    }
}
