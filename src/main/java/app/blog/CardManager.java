/*
 * Keeps blog card state in static LiveData and loads single articles through BlogRepository. The
 * first manager built creates the shared BlogPostCache. Each constructor builds its own supervisor
 * coroutine scope, reads the German-language flag, and then registers itself as the single static
 * observer of cardsLiveData. loadArticle chooses a page fetch or a post fetch from the
 * configuration's kind.
 */
package app.blog;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.drarozo.fotoapp.R;
import com.drarozo.android.fw.help.blog.BlogRepository;
import com.drarozo.fotoapp.startup.BlogArticleCardManager;
import com.drarozo.fotoapp.startup.BlogArticleCardManager.BlogArticleConfiguration;

import app.callbacks.DispatchFunction;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import appsetup.AppComponentProvider;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class CardManager {

    public static BlogPostCache instance;
    public static boolean initialized;
    public static final BlogArticleCardManager.Companion Companion = BlogArticleCardManager.Companion;
    /**
     * The Json instance is built on first access: it starts from the default settings and applies
     * InitAction.JSON_CONFIGURER.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(() -> JsonKt.Json(Json.Default, InitAction.JSON_CONFIGURER));
    public static final MutableLiveData cardsLiveData = new MutableLiveData();
    public static final MutableLiveData pendingLiveData;
    /**
     * This field is shared by all managers, and requestLoad replaces it, so only the most recent
     * manager's callback observes cardsLiveData.
     */
    private static Observer cardsObserver;
    public final Context appContext;
    public final CoroutineScope scope;
    public final boolean preferredGerman;

    static {
        // cardsLiveData starts with the result of parsing an empty JSON array, so it holds a value
        // before any manager exists.
        cardsLiveData.setValue(Companion.parseConfig("[]"));
        pendingLiveData = new MutableLiveData();
    }

    public CardManager(Context context) {
        this.appContext = context;
        CoroutineExceptionHandler exceptionHandler = new BlogArticleCardManager.ExceptionHandler(CoroutineExceptionHandler.Key);
        // SupervisorJob keeps one failed child coroutine from cancelling its siblings. Uncaught
        // failures go to the exception handler, and the coroutine name tags the scope's
        // coroutines.
        this.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getDefault()).plus(exceptionHandler)
                .plus(new CoroutineName("CardManagerJob")));
        AppComponentProvider.get();
        this.preferredGerman = context.getResources().getBoolean(R.bool.blogPreferredLanguage_de);
        // Only the first manager constructed creates the cache, using its own context. Later
        // managers reuse the static instance.
        if (!initialized) {
            BlogPostCache cache = new BlogPostCache(context);
            instance = cache;
            initialized = true;
        }
        // This call comes last so the callback sees appContext, scope and preferredGerman already
        // set. observeForever delivers the current value at once.
        this.requestLoad();
    }

    /**
     * kind must be "page" or "post"; anything else, null included, throws. The loader runs in
     * GlobalScope, not in this manager's scope.
     */
    public static final Deferred<BlogRepository.PostDetails> loadArticle(CardManager manager, BlogArticleConfiguration configuration) {
        try {
            String kind = configuration.getKind();
            // areEqual accepts null, so a null kind falls through to the "post" check and throws
            // there.
            boolean isPage = Intrinsics.areEqual(kind, "page");
            Context context = manager.appContext;
            String itemId = configuration.getPostId();
            String blogId = configuration.getBlogId();
            Deferred<BlogRepository.PostDetails> deferred;
            if (isPage) {
                deferred = BlogRepository.Companion.fetchPageDeferred(context, blogId, itemId);
            } else {
                if (!Intrinsics.areEqual(kind, "post")) {
                    throw new Exception("Invalid kind " + configuration.getKind());
                }
                deferred = BlogRepository.Companion.fetchRecentPostsDeferred(context, blogId, itemId);
            }
            return deferred;
        } catch (Throwable throwable) {
            // Any failure, including the invalid-kind Exception, is rethrown as it is, without
            // wrapping.
            throw rethrow(throwable);
        }
    }

    public final void requestLoad() {
        int level = Logger2.level();
        LiveData cards = cardsLiveData;
        if (level > 0) {
            Logger2.debug("requestLoad: " + cards.getValue(), null);
        }
        DispatchFunction callback = new DispatchFunction(this, 24);
        // Removing the previous observer first keeps at most one observer registered, even across
        // several managers.
        if (cardsObserver != null) {
            cards.removeObserver(cardsObserver);
        }
        cardsObserver = callback::invoke;
        cards.observeForever(cardsObserver);
    }

    /**
     * The unchecked generic cast lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
