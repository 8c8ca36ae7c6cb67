/*
 * Card for one startup action item: bind fills an ActionIconViewHolder with the item's texts, icon
 * and marker colour, lets a SelectableActionItem's callback bind extra state, and installs an
 * ActionIconClickListener that forwards clicks to the item's own listener. Its CardConfig, built
 * once from StartupCardKind.ICON_ACTION, carries the factory that creates matching holders.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

public final class IconActionCard extends BaseCard {
    public final StartupCardItem item;
    public final String key;
    public final String title;

    public final kotlin.Lazy cardSpecLazy;
    public static final IconActionCompanion Companion = new IconActionCompanion();

    @Override
    public final void bind(BaseCardViewHolder viewHolder) {
        StartupCardItem item = this.item;
        ActionIconViewHolder ivh = (ActionIconViewHolder) viewHolder;
        TextView textView = ivh.groupText;
        // Each view is null-checked because findViewById returns null when the inflated layout
        // lacks that id.
        if (textView != null) {
            textView.setText(item.offsetX);
        }

        ImageView iconView = ivh.iconView;
        if (iconView != null) {
            iconView.setImageResource(item.getLabelRes());
        }

        textView = ivh.activityText;
        if (textView != null) {
            textView.setText(item.getIconRes());
        }

        iconView = ivh.iconView;
        View marker = ivh.markerView;
        if (marker != null) {
            View itemView = ivh.itemView;
            Context context = itemView.getContext();
            // offsetY is used as a colour resource id and resolved through the item view's
            // context.
            marker.setBackgroundColor(androidx.core.content.ContextCompat.getColor(context, item.offsetY));
        }

        if (item instanceof SelectableActionItem) {
            StartupCallback descriptor;
            if ((descriptor = item.getExtra()) != null) {
                descriptor.bind(this, ivh);
                // The tag lets ActionIconViewHolder.onReset find the callback again and call its
                // onDestroy.
                ivh.itemView.setTag(R.id.imageView_icon, item);
            }
        }

        // A new listener replaces the previous one on every bind, so a recycled holder always
        // forwards to the current item.
        ivh.itemView.setOnClickListener((View.OnClickListener)(new ActionIconClickListener(iconView, item)));
    }

    /**
     * Returns the constant "IconActionCard", the same for every instance; getTitle returns the
     * item's title.
     */
    @Override
    public final String getKey() {
        return this.title;
    }

    @Override
    public final CardConfig getConfig() {
        return (CardConfig)this.cardSpecLazy.getValue();
    }

    @Override
    public final String getTitle() {
        return this.key;
    }

    public IconActionCard(StartupCardItem item, Activity context) {
        super(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

        this.item = item;
        this.title = "IconActionCard";
        this.key = item.title;
        this.cardSpecLazy = kotlin.LazyKt.lazy(StartupCardKind.ICON_ACTION);
    }
}
