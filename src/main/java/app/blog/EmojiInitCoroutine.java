package app.blog;

import android.content.Context;

import base.Unit;
import collection.ArraySet;
import continuations.SuspendLambda;
import coroutines.CoroutineScope;
import emoji.Pool;
import emoji.PoolListener;
import emoji.PoolUtils;
import app.util4.PooledRequest;
import kotlin.jvm.functions.Function2;
import notifications.NotificationItem;
import results.ResultKt;
import runtime.Continuation;
import suspension.CoroutineSingletons;

/**
 * Coroutine body that builds a pooled emoji request, attaches the listeners and starts
 * initialization.
 */
public final class EmojiInitCoroutine extends SuspendLambda implements Function2 {
    public final Context context;
    public Object scope;

    public EmojiInitCoroutine(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        EmojiInitCoroutine emojiInitCoroutine = new EmojiInitCoroutine(context, continuation);
        // The scope is kept for invokeSuspend. invoke always goes through create, so each run uses
        // a fresh instance.
        emojiInitCoroutine.scope = obj;
        return emojiInitCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        EmojiInitCoroutine emojiInitCoroutine =
                (EmojiInitCoroutine)
                        create((CoroutineScope) obj, (Continuation) obj2);
        return emojiInitCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Context context = this.context;
        NotificationItem notificationItem = new NotificationItem(0);
        PooledRequest pooledRequest = new PooledRequest(new Pool(context, notificationItem));
        PoolListener poolListener = new PoolListener();
        Pool pool = (Pool) pooledRequest.target;
        // The listener is assigned while holding pool.lock, so it never changes while other code
        // holding that lock uses it.
        synchronized (pool.lock) {
            pool.listener = poolListener;
        }
        pooledRequest.active = true;
        EmojiCompatListener emojiCompatListener = new EmojiCompatListener();
        ArraySet arraySet = pooledRequest.callbacks;
        // The callback set is created on first use. An existing set is kept and the listener is
        // added to it.
        if (arraySet == null) {
            arraySet = new ArraySet(0);
            pooledRequest.callbacks = arraySet;
        }
        arraySet.add(emojiCompatListener);
        // Returns whatever initialize returns.
        return PoolUtils.initialize(pooledRequest);
    }
}
