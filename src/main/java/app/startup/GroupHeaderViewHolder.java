/*
 * Holder for group header cards: it looks up its marker and info views once, and returns zero drag
 * and swipe flags so the touch helper neither moves nor swipes it.
 */
package app.startup;

import android.view.View;

import com.drarozo.fotoapp.R;

public final class GroupHeaderViewHolder extends BaseCardViewHolder {
    public final View groupMarkerView;
    public final View clickInfoMessage;

    public GroupHeaderViewHolder(View view) {
        super(view);
        // NoActionCard checks this view for null before tinting it.
        groupMarkerView = view.findViewById(R.id.groupMarkerView);
        clickInfoMessage = view.findViewById(R.id.clickInfoMessage);
    }

    @Override
    public int getDragFlags() {
        return 0;
    }

    @Override
    public int getSwipeFlags() {
        return 0;
    }

    @Override
    public void onClearView() {
    }

    @Override
    public void onSelected() {
    }
}
