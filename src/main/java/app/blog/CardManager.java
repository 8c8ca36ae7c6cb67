package app.blog;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.d1_2;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.BlogArticleCardManager$BlogArticleConfiguration;
import com.drarozo.fotoapp.startup.BlogArticleCardManagerCompanion;

import app.blog2.BlogPageLoader;
import app.blog2.BlogPostLoader;

import app.callbacks.DispatchFunction;

import coroutines.CardDecoration;
import coroutines.FilterListItem;
import coroutines.NamedJob;
import coroutines.PostResult;

import cursors.CursorUtil;

import delegates.Lazy;

import appsetup.AppComponentProvider;

import app.ads.ui.JobExceptionHandler;

import logging.Logger2;

import coroutines.Preconditions;

import scopes.ContextScope;

import tasks.InviteState;

import util.Comparisons;

public final class CardManager {

    /**
     * Only the first CardManager creates the cache; later instances keep it.
     */
    public static BlogPostCache instance;
    public static boolean initialized;
    public static final BlogArticleCardManagerCompanion Companion = new BlogArticleCardManagerCompanion();
    public static final Lazy lazyInstance = CursorUtil.lazy(InitAction.LAZY_INITIALIZER);
    public static final MutableLiveData cardsLiveData = new MutableLiveData();
    public static final MutableLiveData pendingLiveData;
    public final Context appContext;
    public final ContextScope scope;
    public final boolean preferredGerman;

    static {
        // Cards start as the list parsed from "[]", before any load.
        cardsLiveData.k(Companion.parseList("[]"));
        pendingLiveData = new MutableLiveData();
    }

    public CardManager(Context context) {
        this.appContext = context;
        JobExceptionHandler exceptionHandler = new JobExceptionHandler(8);
        this.scope = Comparisons.createScope(CursorUtil.supervisorJob().plus(CardDecoration.INSTANCE).plus(exceptionHandler)
                .plus(new NamedJob("CardManagerJob")));
        AppComponentProvider.get();
        this.preferredGerman = context.getResources().getBoolean(R.bool.blogPreferredLanguage_de);
        if (!initialized) {
            BlogPostCache cache = new BlogPostCache(context);
            instance = cache;
            initialized = true;
        }
        // Every construction starts a load at once.
        this.requestLoad();
    }

    /**
     * kind must be "page" or "post"; anything else, null included, throws. The loader runs in
     * FilterListItem.INSTANCE, not in this manager's scope.
     */
    public static final PostResult loadArticle(CardManager manager, BlogArticleCardManager$BlogArticleConfiguration configuration) {
        try {
            String kind = configuration.kind;
            boolean isPage = Preconditions.areEqual(kind, "page");
            FilterListItem globalScope = FilterListItem.INSTANCE;
            Context context = manager.appContext;
            String itemId = configuration.itemId;
            String blogId = configuration.blogId;
            PostResult deferred;
            if (isPage) {
                deferred = InviteState.async(globalScope, new BlogPageLoader(context, blogId, itemId, null));
            } else {
                if (!Preconditions.areEqual(kind, "post")) {
                    throw new Exception("Invalid kind " + configuration.kind);
                }
                deferred = InviteState.async(globalScope, new BlogPostLoader(context, blogId, itemId, null));
            }
            return deferred;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final void requestLoad() {
        int level = Logger2.getLevel();
        LiveData cards = cardsLiveData;
        if (level > 0) {
            Logger2.log("requestLoad: " + cards.d(), null);
        }
        DispatchFunction callback = new DispatchFunction(this, 24);
        cards.f(new d1_2(5, callback));
    }

    /**
     * Rethrows any Throwable unwrapped, checked ones included. The return type only lets callers
     * write "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
