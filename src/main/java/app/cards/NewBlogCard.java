/*
 * Startup card that shows the last stored blog message. bind reads the message from the
 * "lastBlogMessage" entry of the private "blog_support" preferences, colors the divider and hands
 * clicks to CardClickListener. onBind and onUnbind delegate to BlogNotifier to record and clear
 * the last user access, and the config comes lazily from CardType.NEW_BLOG.
 */
package app.cards;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

import app.blog2.BlogNotifier;
import androidx.core.content.ContextCompat;
import lazy.LazyValue;
import app.startup.BaseCard;
import app.startup.BaseCardViewHolder;
import app.startup.CardConfig;

/**
 * Advertisement for new blog.
 */
public final class NewBlogCard extends BaseCard {
    public static final NewBlogCardCompanion Companion = new NewBlogCardCompanion();
    public final int priority;
    public final boolean removable;
    public final String cardName;
    public final LazyValue spec;

    public NewBlogCard(Context context) {
        super(context);
        priority = 20;
        removable = true;
        cardName = "NewBlogCard";
        CardType type = CardType.NEW_BLOG;
        spec = new LazyValue(type);
    }

    @Override
    public final void bind(BaseCardViewHolder holder) {
        NewBlogViewHolder h = (NewBlogViewHolder) holder;
        View itemView = h.itemView;
        TextView messageView = h.messageView;
        if (messageView != null) {
            Context itemContext = itemView.getContext();
            // The message is read at bind time, so a changed preference shows up the next time the
            // card is bound. The empty default covers an entry that is missing.
            String message = itemContext.getSharedPreferences("blog_support", Context.MODE_PRIVATE).getString("lastBlogMessage", "");
            messageView.setText(message != null ? message : "");
        }
        View dividerView = h.dividerView;
        if (dividerView != null) {
            dividerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.startup_card_blogCard_underline));
        }
        // Unlike BlogPostCard, this passes no URL: the listener receives only this card and 27.
        itemView.setOnClickListener(new CardClickListener(this, 27));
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
        BlogNotifier.recordUserAccess(context);
    }

    @Override
    public final void onUnbind() {
        BlogNotifier.clearLastUserAccess(context);
    }
}
