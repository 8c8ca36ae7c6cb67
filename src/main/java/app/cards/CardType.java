/*
 * Maps each card kind to the CardConfig it uses. The six static instances carry an index from 0 to
 * 5, and each card wraps its instance in a LazyValue whose value getConfig casts to CardConfig.
 * invoke delegates to buildSpec, which pairs 2 with a CardViewHolderFactory made from the matching
 * card's Companion and a factory index from 2 to 7.
 */
package app.cards;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.startup.CardConfig;
import app.startup.CardViewHolderFactory;

public final class CardType extends Lambda implements Function0 {
    public static final CardType APP_RATER = new CardType(0);
    public static final CardType BLOG_POST = new CardType(1);
    public static final CardType NEW_BLOG = new CardType(2);
    public static final CardType NEW_FEATURE = new CardType(3);
    public static final CardType PERMISSIONS = new CardType(4);
    public static final CardType USAGE_INFO = new CardType(5);
    public final int type;

    public CardType(int type) {
        super(0);
        this.type = type;
    }

    public final CardConfig buildSpec() {
        switch (type) {
            case 0:
                // Example: APP_RATER has type 0 and gets a factory from AppRaterCard.Companion
                // with index 2. Each later type adds 1 to both numbers, so type 3 gets
                // NewFeatureCard.Companion with index 5.
                return new CardConfig(2, new CardViewHolderFactory(AppRaterCard.Companion, 2));
            case 1:
                return new CardConfig(2, new CardViewHolderFactory(BlogPostCard.Companion, 3));
            case 2:
                return new CardConfig(2, new CardViewHolderFactory(NewBlogCard.Companion, 4));
            case 3:
                return new CardConfig(2, new CardViewHolderFactory(NewFeatureCard.Companion, 5));
            case 4:
                return new CardConfig(2, new CardViewHolderFactory(PermissionsExplainedCard.Companion, 6));
            // Index 5 and any value not listed land here, so new CardType(9) builds the same
            // config as USAGE_INFO.
            default:
                return new CardConfig(2, new CardViewHolderFactory(UsageInfoCard.Companion, 7));
        }
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return buildSpec();
            case 1:
                return buildSpec();
            case 2:
                return buildSpec();
            case 3:
                return buildSpec();
            case 4:
                return buildSpec();
            default:
                return buildSpec();
        }
    }
}
