/*
 * Startup card with priority 100 that shows a usage message, rendered once from a string resource.
 * bind sets the text, colors the divider and routes clicks to CardClickListener with 11. onBind
 * sets a boolean "removed" in the private "UsageInfoCard" preferences and onUnbind deletes it, and
 * the config comes lazily from CardType.USAGE_INFO.
 */
package app.cards;

import android.content.Context;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

import androidx.core.content.ContextCompat;
import app.help3.IconFactory;
import app.icons.IconLoader;
import lazy.LazyValue;
import app.startup.BaseCard;
import app.startup.BaseCardViewHolder;
import app.startup.CardConfig;

public final class UsageInfoCard extends BaseCard {
    public static final UsageInfoCardCompanion Companion = new UsageInfoCardCompanion();
    public final Spanned description;
    public final int priority;
    public final boolean removable;
    public final String cardName;
    public final LazyValue spec;

    public UsageInfoCard(Context context) {
        super(context);
        IconFactory icons = new IconLoader(context);
        String text = context.getResources().getString(R.string.msg_card_usage_info_message);
        // The rendered Spanned is stored, so each bind reuses it without parsing the HTML again.
        description = icons.fromHtml(context, text);
        priority = 100;
        removable = true;
        cardName = "UsageInfoCard";
        CardType type = CardType.USAGE_INFO;
        spec = new LazyValue(type);
    }

    @Override
    public final void bind(BaseCardViewHolder holder) {
        UsageInfoViewHolder h = (UsageInfoViewHolder) holder;
        TextView messageView = h.messageView;
        // messageView may be null when the layout lacks the id. The text is then skipped, but the
        // click listener is still set.
        if (messageView != null) {
            messageView.setText(description);
        }
        View itemView = h.itemView;
        View dividerView = h.dividerView;
        if (dividerView != null) {
            dividerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.startup_card_usage_info_underline));
        }
        itemView.setOnClickListener(new CardClickListener(this, 11));
    }

    @Override
    public final String getKey() {
        return cardName;
    }

    @Override
    public final boolean isRemovable() {
        return removable;
    }

    @Override
    public final int getCount() {
        return priority;
    }

    @Override
    public final CardConfig getConfig() {
        return (CardConfig) spec.getValue();
    }

    @Override
    public final void onBind() {
        // Writes true under "removed". onUnbind deletes the key rather than writing false, so a
        // later read gets the reader's own default.
        context.getSharedPreferences("UsageInfoCard", Context.MODE_PRIVATE).edit().putBoolean("removed", true).apply();
    }

    @Override
    public final void onUnbind() {
        Context context = this.context;
        context.getSharedPreferences("UsageInfoCard", Context.MODE_PRIVATE).edit().remove("removed").apply();
    }
}
