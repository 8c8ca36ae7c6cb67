/*
 * Startup card that shows a permissions message, rendered once in the constructor from a string
 * resource. bind sets the message, colors the divider and passes clicks to CardClickListener. In
 * the private "PermissionsExplainedCard" preferences, onBind sets "removed" and increments a
 * "noDismissals" counter, while onUnbind removes "removed" and decrements the counter without
 * taking it below zero.
 */
package app.cards;

import android.content.Context;
import android.content.SharedPreferences;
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

public final class PermissionsExplainedCard extends BaseCard {
    public static final PermissionsExplainedCardCompanion Companion = new PermissionsExplainedCardCompanion();
    public final Spanned description;
    public final int priority;
    public final boolean removable;
    public final String cardName;
    public final LazyValue spec;

    public PermissionsExplainedCard(Context context) {
        super(context);
        IconFactory icons = new IconLoader(context);
        String text = context.getResources().getString(R.string.msg_card_permissions_explained_message);
        description = icons.fromHtml(context, text);
        priority = 50;
        removable = true;
        cardName = "PermissionsExplainedCard";
        CardType type = CardType.PERMISSIONS;
        spec = new LazyValue(type);
    }

    @Override
    public final void bind(BaseCardViewHolder holder) {
        PermissionsViewHolder h = (PermissionsViewHolder) holder;
        TextView messageView = h.messageView;
        if (messageView != null) {
            messageView.setText(description);
        }
        View itemView = h.itemView;
        View dividerView = h.dividerView;
        if (dividerView != null) {
            dividerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),
                    R.color.startup_card_permissionsExplained_underline));
        }
        // A tap anywhere on the item goes to CardClickListener with this card and 28.
        itemView.setOnClickListener(new CardClickListener(this, 28));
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
        Context context = this.context;
        context.getSharedPreferences("PermissionsExplainedCard", Context.MODE_PRIVATE).edit().putBoolean("removed", true).apply();
        SharedPreferences sharedPreferences = context.getSharedPreferences("PermissionsExplainedCard", Context.MODE_PRIVATE);
        // This is a read-modify-write with a default of 0, so the first call stores 1 and the
        // third stores 3. apply() updates the in-memory preferences at once, so the read already
        // sees earlier increments.
        int dismissals = sharedPreferences.getInt("noDismissals", 0);
        sharedPreferences.edit().putInt("noDismissals", dismissals + 1).apply();
    }

    @Override
    public final void onUnbind() {
        Context context = this.context;
        context.getSharedPreferences("PermissionsExplainedCard", Context.MODE_PRIVATE).edit().remove("removed").apply();
        SharedPreferences sharedPreferences = context.getSharedPreferences("PermissionsExplainedCard", Context.MODE_PRIVATE);
        int dismissals = sharedPreferences.getInt("noDismissals", 0);
        // The guard keeps the counter at 0 or above. When 0 is stored or there is no entry,
        // nothing is written; when 2 is stored, the new value is 1.
        if (dismissals > 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            dismissals--;
            editor.putInt("noDismissals", dismissals).apply();
        }
    }
}
