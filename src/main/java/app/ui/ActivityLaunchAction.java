/*
 * Ad callback that starts the stored intent from the stored toolbar activity once the ad flow
 * reports it has finished. Both are fixed when the action is built.
 */
package app.ui;

import android.content.Intent;

import app.ads.ui.AdCallback;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;

public final class ActivityLaunchAction implements AdCallback
{
    public final ToolbarFragmentActivity activity;
    public final Intent intent;

    public ActivityLaunchAction(ToolbarFragmentActivity activity, Intent intent)
    {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void onFinished()
    {
        activity.startActivity(intent);
    }
}
