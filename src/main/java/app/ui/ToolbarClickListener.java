/*
 * Toolbar button click handler whose variant picks the action: 0 opens the rewards screen through
 * the activity's ad step, and any other value shows a got-it help dialog about notifications. The
 * activity is fixed at construction and used for both paths.
 */
package app.ui;

import android.view.View;

import com.drarozo.android.fw.ui.ToolbarFragmentActivity;
import com.drarozo.fotoapp.R;

import app.callbacks.DispatchFunction;
import app.help3.GotItDialogs;
import app.help3.HelpLinkSource;
import app.help3.HelpLinks;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int variant;
    public final ToolbarFragmentActivity toolbar;

    public ToolbarClickListener(ToolbarFragmentActivity toolbarFragmentActivity, int i) {
        this.variant = i;
        this.toolbar = toolbarFragmentActivity;
    }

    private final void onClick$lambda$1(View view) {
        ToolbarFragmentActivity toolbarFragmentActivity = this.toolbar;
        Object filterStore = ToolbarFragmentActivity.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbarFragmentActivity, "this$0");
        // RewardsCallback.onFinished starts the rewards screen, so the screen opens only when
        // runWithAd calls back.
        toolbarFragmentActivity.runWithAd(new RewardsCallback(toolbarFragmentActivity));
    }

    private final void onClick$lambda$2(View view) {
        ToolbarFragmentActivity toolbarFragmentActivity = this.toolbar;
        Object filterStore = ToolbarFragmentActivity.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toolbarFragmentActivity, "this$0");
        int defaultValue = GotItDialogs.defaultValue;
        Integer valueOf = Integer.valueOf(R.drawable.icon_notificationNoneButtonToolbar);
        HelpLinkSource.Companion.getClass();
        // The dialog gets the notification title and description, the toolbar's no-notifications
        // icon, the notifications help link, and a DispatchFunction bound to the activity as its
        // follow-up handler.
        GotItDialogs.showGotIt(toolbarFragmentActivity, 2, R.string.msg_gotit_notification_title, R.string.msg_gotit_notification_descr, valueOf, HelpLinks.notificationsLink, new DispatchFunction(toolbarFragmentActivity, 16));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                onClick$lambda$1(view);
                return;
            default:
                onClick$lambda$2(view);
                return;
        }
    }
}
