/*
 * View holder for blog post cards. It looks up the title, message, article image and divider views
 * once so that BlogPostCard.bind can fill them. It reports drag flags of 0 and swipe flags of 48,
 * and takes its color lazily from a DeleteColorProvider built with index 2.
 */
package app.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import lazy.LazyValue;
import app.startup.BaseCardViewHolder;
import app.startup.DeleteColorProvider;

public final class BlogPostViewHolder extends BaseCardViewHolder {
    public final TextView titleView;
    public final TextView messageView;
    public final ImageView imageView;
    public final View dividerView;
    public final int swipeFlags;
    public final LazyValue spec;

    public BlogPostViewHolder(View itemView) {
        super(itemView);
        // Any of these lookups may yield null. BlogPostCard.bind checks each field before using
        // it.
        titleView = (TextView) itemView.findViewById(com.drarozo.fotoapp.R.id.blogPostTitle);
        messageView = (TextView) itemView.findViewById(com.drarozo.fotoapp.R.id.blogPostMessage);
        imageView = (ImageView) itemView.findViewById(com.drarozo.fotoapp.R.id.articleImage);
        dividerView = itemView.findViewById(com.drarozo.fotoapp.R.id.groupMarkerView);
        swipeFlags = 48;
        DeleteColorProvider colorProvider = new DeleteColorProvider(itemView, 2);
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
