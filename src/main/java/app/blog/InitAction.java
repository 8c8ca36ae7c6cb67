/*
 * Packs four one-argument callbacks used at app startup into one Lambda class, with the kind field
 * choosing what invoke does. Kind 0 configures a kotlinx JSON builder. Kind 1 turns a set of blog
 * post cards into LiveData that holds only the cards the user has not dismissed. Kinds 2 and 3 log
 * the throwable that a launched job completed with. Each kind is created once, as a shared static
 * instance.
 */
package app.blog;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import app.cards.BlogPostCard;
import kotlin.jvm.functions.Function1;
import java.util.ArrayList;
import java.util.Set;
import kotlinx.serialization.json.JsonBuilder;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;
import kotlin.jvm.internal.Intrinsics;

public final class InitAction extends Lambda implements Function1 {
    public static final InitAction CARDS_LIVE_DATA_FILTER;
    public static final InitAction EMOJI_COMPLETION;
    public static final InitAction JSON_CONFIGURER;
    public static final InitAction SETUP_COMPLETION;
    /**
     * Chooses the branch in invoke and onCompletion. Only the values 0 to 3 are created here.
     */
    public final int kind;

    static {
        JSON_CONFIGURER = new InitAction(0);
        CARDS_LIVE_DATA_FILTER = new InitAction(1);
        EMOJI_COMPLETION = new InitAction(2);
        SETUP_COMPLETION = new InitAction(3);
    }

    public InitAction(int i) {
        super(1);
        this.kind = i;
    }

    /**
     * Kind 2 logs the emoji setup message, and every other kind logs the setup2 message. A null
     * cause is printed as null.
     */
    public final void onCompletion(Throwable th) {
        switch (kind) {
            case 2:
                if (Logger2.level() > 0) {
                    Logger2.info(
                            "initialiseAll: launch initEmojiSupport: completed, cause = "
                                    + th,
                            null);
                    return;
                }
                return;
            default:
                if (Logger2.level() > 0) {
                    Logger2.info(
                            "initialiseAll: launch setup2: completed with cause=" + th, null);
                    return;
                }
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        ArrayList arrayList;
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                JsonBuilder jsonBuilder = (JsonBuilder) obj;
                Intrinsics.checkNotNullParameter(jsonBuilder, "$this$Json");
                // Properties at their default values are left out of the output. Unknown keys in
                // the input are skipped instead of failing. Non-strict JSON is accepted, and NaN
                // and infinities are allowed.
                jsonBuilder.setEncodeDefaults(false);
                jsonBuilder.setIgnoreUnknownKeys(true);
                jsonBuilder.setLenient(true);
                jsonBuilder.setAllowSpecialFloatingPointValues(true);
                return unit;
            case 1:
                Set set = (Set) obj;
                // A new LiveData is made on each call, so no two callers share one.
                MutableLiveData mutableLiveData = new MutableLiveData();
                if (set != null) {
                    arrayList = new ArrayList();
                    for (Object obj2 : set) {
                        // For a set of three cards where one is dismissed, the list keeps two, and
                        // the logs report 3 and then 2.
                        if (!((BlogPostCard) obj2).isDismissedByUser()) {
                            arrayList.add(obj2);
                        }
                    }
                } else {
                    // A null set leaves the list null, and the LiveData is then returned with no
                    // value set.
                    arrayList = null;
                }
                if (Logger2.level() > 0) {
                    Logger2.info(
                            "getCardsLiveData: " + (set != null ? Integer.valueOf(set.size()) : null) + " it cards",
                            null);
                }
                if (Logger2.level() > 0) {
                    Logger2.info(
                            "getCardsLiveData: "
                                    + (arrayList != null ? Integer.valueOf(arrayList.size()) : null) + " filtered",
                            null);
                }
                if (arrayList != null) {
                    mutableLiveData.setValue(arrayList);
                }
                return mutableLiveData;
            case 2:
                onCompletion((Throwable) obj);
                return unit;
            // Kind 3 ends here, and so would any kind above 3.
            default:
                onCompletion((Throwable) obj);
                return unit;
        }
    }
}
