/*
 * Startup card keyed "AppRaterCard" whose priority of 20 and removability are fixed in the
 * constructor, and whose CardConfig comes lazily from CardType.APP_RATER. Its onBind sets a
 * boolean "removed" entry in the private "AppRaterCard" preferences, and onUnbind deletes that
 * entry.
 */
package app.cards;

import android.app.Activity;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import lazy.LazyValue;
import app.startup.BaseCard;
import app.startup.BaseCardViewHolder;
import app.startup.CardConfig;

public final class AppRaterCard extends BaseCard {
    public static final AppRaterCardCompanion Companion = new AppRaterCardCompanion();
    public final int priority;
    public final boolean dismissible;
    public final String prefsName;
    /**
     * Built from CardType.APP_RATER; getConfig reads it through getValue and casts the result to
     * CardConfig.
     */
    public final LazyValue spec;

    public AppRaterCard(Activity activity) {
        super(activity);
        priority = 20;
        dismissible = true;
        prefsName = "AppRaterCard";
        CardType type = CardType.APP_RATER;
        spec = new LazyValue(type);
    }

    @Override
    public final void bind(BaseCardViewHolder holder) {
        AppRaterViewHolder h = (AppRaterViewHolder) holder;
        // appEnvironment is never initialized, so binding always fails here
        Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
        throw null;
    }

    @Override
    public final String getKey() {
        // This is the same string as the preferences file name used in onBind and onUnbind, but
        // those methods spell it out again instead of reading this field.
        return prefsName;
    }

    @Override
    public final boolean isRemovable() {
        return dismissible;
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
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences("AppRaterCard", Context.MODE_PRIVATE).edit().putBoolean("removed", true).apply();
        Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
        throw null;
    }

    @Override
    public final void onUnbind() {
        // The entry is deleted rather than set to false, so any later read gets the reader's own
        // default.
        context.getSharedPreferences("AppRaterCard", Context.MODE_PRIVATE).edit().remove("removed").apply();
        Intrinsics.throwUninitializedPropertyAccessException("appEnvironment");
        throw null;
    }
}
