/*
 * Startup card that shows a fixed feature description. The constructor reads the text from one
 * string resource and renders it through IconLoader once, so bind only sets the text and colors
 * the divider. In the private "NewFeatureDialog" preferences, onBind writes a boolean under a tag
 * that VersionInfoHelper derives from the same resource id, and onUnbind removes it.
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
import app.help3.VersionInfoHelper;
import app.icons.IconLoader;
import lazy.LazyValue;
import app.startup.BaseCard;
import app.startup.BaseCardViewHolder;
import app.startup.CardConfig;

/**
 * Advertisement for new feature.
 */
public final class NewFeatureCard extends BaseCard {
    public static final NewFeatureCardCompanion Companion = new NewFeatureCardCompanion();
    /**
     * Kept so that onBind and onUnbind can rebuild the preference tag. The constructor reads the
     * text from the same id written out directly, so the two must change together.
     */
    public final int descriptionResId;
    public final Spanned description;
    public final int priority;
    public final boolean removable;
    public final String cardName;
    public final LazyValue spec;

    public NewFeatureCard(Context context) {
        super(context);
        descriptionResId = R.string.msg_overlay_startup_description1;
        IconFactory icons = new IconLoader(context);
        String text = context.getResources().getString(R.string.msg_overlay_startup_description1);
        // The text is rendered once per card instance, and a later change to the resources shows
        // only on a newly built card.
        description = icons.fromHtml(context, text);
        priority = 50;
        removable = true;
        cardName = "NewFeatureCard";
        CardType type = CardType.NEW_FEATURE;
        spec = new LazyValue(type);
    }

    @Override
    public final void bind(BaseCardViewHolder holder) {
        NewFeatureViewHolder h = (NewFeatureViewHolder) holder;
        TextView messageView = h.messageView;
        // bind sets no click listener, unlike BlogPostCard, NewBlogCard, PermissionsExplainedCard
        // and UsageInfoCard.
        if (messageView != null) {
            messageView.setText(description);
        }
        View dividerView = h.dividerView;
        if (dividerView != null) {
            dividerView.setBackgroundColor(ContextCompat.getColor(h.itemView.getContext(), R.color.startup_card_newFeatureCard_underline));
        }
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
        SharedPreferences sharedPreferences = context.getSharedPreferences("NewFeatureDialog", Context.MODE_PRIVATE);
        // The tag is rebuilt on each call from the context and resource id, so onUnbind removes
        // exactly this entry as long as both calls yield the same tag.
        String versionInfoTag = VersionInfoHelper.formatFeatureTag(context, descriptionResId);
        sharedPreferences.edit().putBoolean(versionInfoTag, true).apply();
    }

    @Override
    public final void onUnbind() {
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("NewFeatureDialog", Context.MODE_PRIVATE);
        String versionInfoTag = VersionInfoHelper.formatFeatureTag(context, descriptionResId);
        sharedPreferences.edit().remove(versionInfoTag).apply();
    }
}
