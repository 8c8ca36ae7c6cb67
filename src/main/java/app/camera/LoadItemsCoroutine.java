/*
 * Coroutine body that runs ItemStore.loadItemsFromPrefs with a fixed Context and returns the
 * loaded count boxed as an Integer. invoke builds a new instance through create and runs its body
 * right away. The body never suspends, so it finishes in one step, and any JSON error from the
 * load escapes the coroutine.
 */
package app.camera;

import android.content.Context;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

public final class LoadItemsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final ItemStore owner;

    public LoadItemsCoroutine(ItemStore itemStore, Context context, Continuation continuation) {
        super(2, continuation);
        this.owner = itemStore;
        this.context = context;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadItemsCoroutine(this.owner, this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadItemsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered to this step before any loading happens.
        kotlin.ResultKt.throwOnFailure(value);
        return new Integer(this.owner.loadItemsFromPrefs(this.context));
    }
}
