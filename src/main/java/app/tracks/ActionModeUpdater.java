package app.tracks;

import android.view.View;

/**
 * Shows the track list's empty-list message when the adapter holds no rows and hides it otherwise;
 * the message, its view and its click listener are those set on the action mode holder.
 */
public final class ActionModeUpdater implements Runnable {
    public final int count;
    public final TrackActionMode host;

    public ActionModeUpdater(int count, TrackActionMode host) {
        this.count = count;
        this.host = host;
    }

    @Override
    public final void run() {
        if (host.titleView == null) {
            return;
        }
        host.titleView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
        host.titleView.setText(host.title);
        host.titleView.setOnClickListener(host.clickListener);
    }
}
