/*
 * Card with the fixed key "NoActionCard", shown in a group header holder. Binding tints the
 * holder's marker with the no-action underline color and puts a click dispatcher on the whole card
 * view. Its config is read through a LazyValue built from StartupCardKind.NO_ACTION.
 */
package app.startup;

import android.content.Context;
import android.view.View;

import com.drarozo.fotoapp.R;

import app.click.ClickDispatcher;
import androidx.core.content.ContextCompat;
import lazy.LazyValue;

public final class NoActionCard extends BaseCard {

    public static final NoActionCardCompanion Companion = new NoActionCardCompanion();
    public final String typeKey = "NoActionCard";
    public final LazyValue cardInfo = new LazyValue(StartupCardKind.NO_ACTION);

    public NoActionCard(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return this.typeKey;
    }

    @Override
    public final CardConfig getConfig() {
        return (CardConfig) this.cardInfo.getValue();
    }

    @Override
    public final void bind(BaseCardViewHolder viewHolder) {
        // The cast requires the adapter to create a GroupHeaderViewHolder for this card's view
        // type; any other holder throws ClassCastException.
        GroupHeaderViewHolder holder = (GroupHeaderViewHolder) viewHolder;
        View card = holder.itemView;
        View marker = holder.groupMarkerView;
        if (marker != null) {
            marker.setBackgroundColor(ContextCompat.getColor(card.getContext(), R.color.startup_card_noAction_underline));
        }
        // ClickDispatcher kind 6 gets this card and its holder; each bind replaces the card view's
        // previous listener.
        card.setOnClickListener(new ClickDispatcher(6, this, holder));
    }
}
