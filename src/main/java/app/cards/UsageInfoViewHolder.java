/*
 * View holder for the usage-info card. It keeps the message and divider views for
 * UsageInfoCard.bind, reports drag flags of 0 and swipe flags of 48, and takes its color lazily
 * from a DeleteColorProvider built with index 6.
 */
package app.cards;

import android.view.View;
import android.widget.TextView;

import lazy.LazyValue;
import app.startup.BaseCardViewHolder;
import app.startup.DeleteColorProvider;

public final class UsageInfoViewHolder extends BaseCardViewHolder {
    public final TextView messageView;
    public final View dividerView;
    public final int swipeFlags;
    public final LazyValue spec;

    public UsageInfoViewHolder(View itemView) {
        super(itemView);
        // Either lookup may be null, and UsageInfoCard.bind checks both before use.
        messageView = (TextView) itemView.findViewById(com.drarozo.fotoapp.R.id.infoMessage);
        dividerView = itemView.findViewById(com.drarozo.fotoapp.R.id.groupMarkerView);
        swipeFlags = 48;
        DeleteColorProvider colorProvider = new DeleteColorProvider(itemView, 6);
        spec = new LazyValue(colorProvider);
    }

    @Override
    public final void onSelected() {}

    @Override
    public final int getDragFlags() {
        return 0;
    }

    @Override
    public final int getSwipeFlags() {
        return swipeFlags;
    }

    @Override
    public final void onClearView() {}

    @Override
    public final int getColor() {
        return ((Number) spec.getValue()).intValue();
    }
}
