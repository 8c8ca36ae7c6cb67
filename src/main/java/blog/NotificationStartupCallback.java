/*
 * Startup callback for a notification action card that supplies resource ids and a click listener.
 * bind, attach and onDestroy do no work beyond bind's card null check. The click listener comes
 * from the provider's notificationsLazy, and the icon is chosen anew on each call from
 * NotificationStore's pending state.
 */
package blog;

import app.blog.StartActionsProvider;
import app.notes.NotificationStore;
import app.startup.ActionClickListener;
import app.startup.ActionIconViewHolder;
import app.startup.IconActionCard;
import app.startup.StartupCallback;
import kotlin.jvm.internal.Intrinsics;

import com.drarozo.android.fw.startup.NewStartupActivity;
import com.drarozo.fotoapp.R;

public final class NotificationStartupCallback implements StartupCallback {
    public final StartActionsProvider provider;

    public NotificationStartupCallback(StartActionsProvider startActionsProvider) {
        this.provider = startActionsProvider;
    }

    @Override
    public final void bind(IconActionCard card, ActionIconViewHolder holder) {
        Intrinsics.checkNotNullParameter(card, "card");
    }

    @Override
    public final void attach(NewStartupActivity activity) {
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final ActionClickListener getClickListener() {
        // The lazy value is cast to ActionClickListener on every call; a value of another type
        // would throw ClassCastException here.
        return (ActionClickListener) this.provider.notificationsLazy.getValue();
    }

    @Override
    public final int getTitleResId() {
        return R.string.start_icon_action_notification_name;
    }

    @Override
    public final int getDescriptionResId() {
        // Returns the same string resource id as getTitleResId.
        return R.string.start_icon_action_notification_name;
    }

    @Override
    public final int getIconResId() {
        NotificationStore notificationStore = NotificationStore.instance;
        // A null NotificationStore.instance is treated as nothing pending, so the "none" icon id
        // is returned.
        return (notificationStore != null && notificationStore.hasPending()) ? R.drawable.icon_notificationNewButtonToolbar : R.drawable.icon_notificationNoneButtonToolbar;
    }
}
