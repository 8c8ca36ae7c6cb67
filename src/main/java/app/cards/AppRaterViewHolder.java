/*
 * View holder for the app-rater card. It looks up four child views without keeping them, reports
 * drag flags of 0 and swipe flags of 48, and takes its color lazily from a DeleteColorProvider
 * built with index 1.
 */
package app.cards;

import android.view.View;

import lazy.LazyValue;
import app.startup.BaseCardViewHolder;
import app.startup.DeleteColorProvider;

public final class AppRaterViewHolder extends BaseCardViewHolder {
    public final int swipeFlags;
    public final LazyValue spec;

    public AppRaterViewHolder(View itemView) {
        super(itemView);
        itemView.findViewById(com.drarozo.fotoapp.R.id.ratingTitle);
        itemView.findViewById(com.drarozo.fotoapp.R.id.ratingMessage);
        itemView.findViewById(com.drarozo.fotoapp.R.id.supportMessage);
        itemView.findViewById(com.drarozo.fotoapp.R.id.groupMarkerView);
        // Every card holder uses the same fixed swipe flags, and getSwipeFlags returns
        // them unchanged.
        swipeFlags = 48;
        // The second argument differs for each holder type (1 to 6 across the card holders), and
        // getColor unboxes the lazy value as a Number.
        DeleteColorProvider colorProvider = new DeleteColorProvider(itemView, 1);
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
