/*
 * Ticker handed to DialogHelper.showDialog by ToggleClickListener. On its tick it shows the nearby
 * publish tip for the stored switch state and then refreshes the owner's display.
 */
package app.nearby.ui;

import app.callbacks2.Ticker;

/** Applies the publishing switch state once nearby access is available. */
public final class SwitchOffCallback implements Ticker {

    public final AbstractPublishingFragment owner;
    /**
     * The switch state captured when the dialog was opened, not its current state.
     */
    public final boolean flag;

    public SwitchOffCallback(AbstractPublishingFragment fragment, boolean f2)
    {   this.owner = fragment;
        this.flag = f2;
    }

    @Override
    public final void onTick()
    {   AbstractPublishingFragment owner = this.owner;
        owner.showNearbyPublishTip(flag);
        owner.refreshDisplay();
    }
}
