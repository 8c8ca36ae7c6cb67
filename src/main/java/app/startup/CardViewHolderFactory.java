/*
 * Kotlin function object that turns a parent ViewGroup into a new card view holder, with the int
 * kind choosing both the layout and the holder class. The constructor hands FunctionReferenceImpl
 * an owner class, the name createViewHolder and a signature string, which describe the function to
 * Kotlin's reflection support; invoke does not read them and switches on kind itself.
 * StartupCardKind builds kinds 0 and 1 and stores them in a CardConfig.
 */
package app.startup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drarozo.fotoapp.R;

import app.cards.AppRaterCard;
import app.cards.AppRaterViewHolder;
import app.cards.BlogPostViewHolder;
import app.cards.NewBlogCard;
import app.cards.NewBlogViewHolder;
import app.cards.NewFeatureCard;
import app.cards.NewFeatureViewHolder;
import app.cards.PermissionsExplainedCard;
import app.cards.PermissionsViewHolder;
import app.cards.PostKeys;
import app.cards.UsageInfoCard;
import app.cards.UsageInfoViewHolder;

/**
 * Extending FunctionReferenceImpl lets one instance act as a Kotlin Function1 that takes the
 * parent and returns the holder.
 */
public final class CardViewHolderFactory extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke: 0 icon action, 1 group header, 2 app rater, 3 blog post, 4 new
     * blog, 5 new feature, 6 permissions, anything else usage info.
     */
    public final int kind;

    public CardViewHolderFactory(Object receiver, final int kind) {
        // Arity 1 matches invoke's single parent argument; the receiver is the companion object
        // whose null check runs in each branch.
        super(1, receiver, viewHolderOwner(kind), "createViewHolder",
                viewHolderSignature(kind), 0);
        this.kind = kind;
    }

    /**
     * Owner class reported for the function reference; kinds outside 0 to 7 report the icon-action
     * companion.
     */
    private static Class viewHolderOwner(final int kind) {
        switch (kind) {
            case 0: default: 
                return IconActionCompanion.class;
            case 1:
                return NoActionCardCompanion.class;
            case 2:
                return AppRaterCard.class;
            case 3: 
                // Kind 3 reports PostKeys as owner while invoke builds a blog-post holder for it.
                return PostKeys.class;
            case 4:
                return NewBlogCard.class;
            case 5: 
                return NewFeatureCard.class;
            case 6:
                return PermissionsExplainedCard.class;
            case 7: 
                return UsageInfoCard.class;
        }
    }


    /**
     * Signature string paired with viewHolderOwner for the same kind; unknown kinds again fall
     * back to the icon-action entry.
     */
    private static String viewHolderSignature(final int kind) {
        switch (kind) {
            case 0: default:
                return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/android/fw/startup/IconActionCard$MyViewHolder;";
            case 1:
                return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/android/fw/startup/NoActionCard$MyViewHolder;";
            case 2:
                return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/fotoapp/startup/card/AppRaterCard$MyViewHolder;";
            case 3:
                return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/fotoapp/startup/card/BlogArticleCard$MyViewHolder;";
        case 4:
                return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/fotoapp/startup/card/NewBlogCard$MyViewHolder;";
        case 5:
                    return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/fotoapp/startup/card/NewFeatureCard$MyViewHolder;";
        case 6:
                    return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/fotoapp/startup/card/PermissionsExplainedCard$MyViewHolder;";
        case 7:
                    return "createViewHolder(Landroid/view/ViewGroup;)Lcom/drarozo/fotoapp/startup/card/UsageInfoCard$MyViewHolder;";
        }
    }

    @Override
    public final Object invoke(Object argument) {
        // Each branch repeats the same steps: cast the argument to ViewGroup, require it non-null,
        // require the receiver, inflate the kind's layout and wrap the view in a holder.
        int i = this.kind;
        // The receiver (the card's companion) is only checked for null in each branch.
        Object receiver = this.receiver;
        switch (i) {
            case 0:
                {
                    // The unchecked cast throws ClassCastException if the argument is not a
                    // ViewGroup, so callers must pass the parent container.
                    ViewGroup parent = (ViewGroup) argument;
                    // Throws at once on a null parent, before any inflation.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                    receiver.getClass();
                    // Inflating with the parent but attachToRoot false gives the view the parent's
                    // layout params without adding it to the parent.
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.card_startup_actionicon2, parent, false);
                    // Throws if inflate returned null, so the holder constructor never receives a
                    // null view.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026tionicon2, parent, false)");
                    // ActionIconViewHolder looks up its child views by id in this layout; missing
                    // ids leave those fields null, which IconActionCard.bind tolerates.
                    return new ActionIconViewHolder(view);
                }
            case 1:
                {
                    ViewGroup parent = (ViewGroup) argument;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                    receiver.getClass();
                    View view = LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.card_startup_no_action, parent, false);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026no_action, parent, false)");
                    // Kind 1 inflates the no-action layout into a GroupHeaderViewHolder.
                    return new GroupHeaderViewHolder(view);
                }
            case 2:
            {
                ViewGroup parent = (ViewGroup)argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                receiver.getClass();
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_startup_apprater, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026_apprater, parent, false)");
                return new AppRaterViewHolder(view);
            }
            case 3:
            {
                ViewGroup parent = (ViewGroup) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                receiver.getClass();
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_startup_blog_post, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026blog_post, parent, false)");
                return new BlogPostViewHolder(view);
            }
            case 4: {
                ViewGroup parent = (ViewGroup) argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                receiver.getClass();
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_startup_new_blog, parent, false);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026_new_blog, parent, false)");
                return new NewBlogViewHolder(view);
            }
            case 5:
                {
                    ViewGroup parent = (ViewGroup) argument;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                    receiver.getClass();
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_startup_new_features, parent, false);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026_features, parent, false)");
                    return new NewFeatureViewHolder(view);
                }
            case 6:
                {
                    ViewGroup parent = (ViewGroup)argument;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                    receiver.getClass();
                    // Kind 6 builds PermissionsViewHolder, whose owner in the metadata is
                    // PermissionsExplainedCard.
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_startup_permissions_explained, parent, false);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026explained, parent, false)");
                    return new PermissionsViewHolder(view);
                }
            // Kind 7 and any unexpected kind land here and build a usage-info holder.
            default:
                {
                    ViewGroup parent = (ViewGroup)argument;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "p0");
                    receiver.getClass();
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_startup_usage_info, parent, false);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026sage_info, parent, false)");
                    return new UsageInfoViewHolder(view);
                }
        }
    }
}
