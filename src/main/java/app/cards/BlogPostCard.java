/*
 * Startup card that presents one blog post. bind fills in the title, strips img tags from the HTML
 * body before rendering it as styled text, loads the post's first image with Coil, and hands the
 * normalized post URL to a CardClickListener on the whole item. Identity rests on the post key
 * that PostKeys builds: equals, hashCode and getTitle use it, and onBind, onUnbind and
 * isDismissedByUser write, remove or read a boolean under that key in the private "BlogPostCard"
 * preferences.
 */
package app.cards;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarozo.fotoapp.R;

import com.drarozo.android.fw.help.blog.BlogRepository.PostDetails;
import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import androidx.core.content.ContextCompat;
import app.core3.AppEnvironmentHolder;
import app.help3.IconFactory;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.target.ImageViewTarget;
import lazy.LazyValue;
import logging.Logger2;
import app.startup.BaseCard;
import app.startup.BaseCardViewHolder;
import app.startup.CardConfig;
import kotlin.text.Regex;

public final class BlogPostCard extends BaseCard {
    public static final PostKeys Companion = new PostKeys();
    /**
     * This matches either a closing </img> tag or an opening <img ...> tag, and the lazy .+? stops
     * at the first '>'. For example, "a<img src=x>b" becomes "ab" and the text between two images
     * is kept.
     */
    public static final Regex imgTagPattern = new Regex("(<(/)img>)|(<img.+?>)");
    public final int priority;
    public final PostDetails postDetails;
    public final String postKey;
    public final String cardName;
    public final LazyValue spec;

    public BlogPostCard(Context context, int priority, PostDetails postDetails) {
        super(context);
        this.priority = priority;
        this.postDetails = postDetails;
        // This is computed once here, but onBind, onUnbind and isDismissedByUser rebuild the same
        // key from postDetails instead of reading this field.
        postKey = PostKeys.toKey(postDetails);
        cardName = "BlogPostCard";
        CardType type = CardType.BLOG_POST;
        spec = new LazyValue(type);
    }

    @Override
    public final void bind(BaseCardViewHolder holder) {
        BlogPostViewHolder h = (BlogPostViewHolder) holder;
        PostDetails postDetails = this.postDetails;
        String postUrl = android.net.Uri.parse(postDetails.postUrl).normalizeScheme().toString();
        TextView titleView = h.titleView;
        // findViewById returns null for an id the layout lacks, so each section is skipped on its
        // own when its view is missing.
        if (titleView != null) {
            titleView.setText(postDetails.title);
        }
        String htmlContent = postDetails.htmlContent;
        TextView messageView = h.messageView;
        if (messageView != null) {
            IconFactory icons = AppEnvironmentHolder.getAppEnvironment().getIconLoader();
            // A null body is treated as empty so that both the regex replace and fromHtml receive
            // a string.
            String content = htmlContent == null ? "" : htmlContent;
            String text = imgTagPattern.replace(content, "");
            // The text is rendered through the shared icon loader from AppEnvironmentHolder. The
            // other cards instead build their own IconLoader in their constructors.
            messageView.setText(icons.fromHtml(this.context, text));
        }
        View itemView = h.itemView;
        View dividerView = h.dividerView;
        if (dividerView != null) {
            dividerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.startup_card_blogCard_underline));
        }
        ImageView imageView = h.imageView;
        if (imageView != null) {
            // The original HTML, with its img tags still in it, is parsed here because the image
            // source is read from the resulting ImageSpan.
            if (htmlContent == null) {
                htmlContent = "";
            }
            Spanned spanned;
            // SDK 24 and later parse with the flags form of Html.fromHtml; older releases use the three-argument
            // Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(htmlContent, Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(htmlContent, null, null);
            }
            // Html.fromHtml turns each img tag into an ImageSpan, and getSpans over the full
            // length collects them in text order.
            SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
            ImageSpan[] spans = builder.getSpans(0, builder.length(), ImageSpan.class);
            // first image of the post, if any
            ImageSpan span;
            if (spans.length != 0) {
                span = spans[0];
            } else {
                span = null;
            }
            if (span != null) {
                String source = span.getSource();
                // A span with no source hides the image view, just as a post without images does.
                if (source != null) {
                    imageView.setVisibility(View.VISIBLE);
                    String imageUrl = android.net.Uri.parse(source).normalizeScheme().toString();
                    // enqueue is asynchronous: bind returns before the image arrives, and
                    // ImageViewTarget places it into the view later.
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder request = new ImageRequest.Builder(imageView.getContext());
                    request.data(imageUrl);
                    request.target(new ImageViewTarget(imageView));
                    imageLoader.enqueue(request.build());
                } else {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // The listener is set on the whole item view, so a tap anywhere on the card goes to
        // CardClickListener with this card, 14 and the normalized post URL.
        itemView.setOnClickListener(new CardClickListener(this, 14, postUrl));
    }

    @Override
    public final String getKey() {
        return cardName;
    }

    @Override
    public final int getCount() {
        return priority;
    }

    /**
     * Two cards are equal when they share the class, super.equals agrees, and their post keys and
     * card names match. The other card's values are read through getTitle and getKey, which return
     * postKey and cardName in this class.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (BlogPostCard.class != other.getClass()) {
            return false;
        }
        BaseCard rhs = (BaseCard) other;
        EqualsBuilder equalsBuilder = new EqualsBuilder();
        equalsBuilder.appendSuper(super.equals(rhs));
        String title = rhs.getTitle();
        equalsBuilder.append(postKey, title);
        String key = rhs.getKey();
        equalsBuilder.append(cardName, key);
        return equalsBuilder.isEquals;
    }

    @Override
    public final CardConfig getConfig() {
        return (CardConfig) spec.getValue();
    }

    @Override
    public final String getTitle() {
        return postKey;
    }

    @Override
    public final void onBind() {
        // This stores true under this post's key, which is the entry isDismissedByUser reads.
        SharedPreferences.Editor editor = context.getSharedPreferences("BlogPostCard", Context.MODE_PRIVATE).edit();
        editor.putBoolean(PostKeys.toKey(postDetails), true).apply();
    }

    @Override
    public final int hashCode() {
        // Combines postKey, cardName, a fixed step and priority into total, in that order, and
        // returns the total directly.
        HashCodeBuilder hashBuilder = new HashCodeBuilder();
        hashBuilder.append(postKey);
        hashBuilder.append(cardName);
        // folds a constant term into the running total
        hashBuilder.total = hashBuilder.total * 37 + 1;
        hashBuilder.append(priority);
        return hashBuilder.total;
    }

    @Override
    public final void onUnbind() {
        SharedPreferences.Editor editor = context.getSharedPreferences("BlogPostCard", Context.MODE_PRIVATE).edit();
        // Once the entry is removed, isDismissedByUser falls back to its default of false for this
        // post.
        editor.remove(PostKeys.toKey(postDetails)).apply();
    }

    /**
     * Reads the flag that onBind wrote and returns false for a post that was never marked. The
     * value is logged only when the logger level is above 0.
     */
    public final boolean isDismissedByUser() {
        Context context = this.context;
        PostDetails postDetails = this.postDetails;
        boolean dismissedByUser = context.getSharedPreferences("BlogPostCard", Context.MODE_PRIVATE).getBoolean(PostKeys.toKey(postDetails), false);
        if (Logger2.level() > 0) {
            Logger2.debug("isDismissedByUser: " + dismissedByUser, null);
        }
        return dismissedByUser;
    }
}
