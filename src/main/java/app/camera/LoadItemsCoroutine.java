package app.camera;

import android.content.Context;

import km.Unit;

import mp.CoroutineScope;

import coroutines.Continuation;

import pm.CoroutineSingletons;

import qm.SuspendLambda;

import kotlin.jvm.functions.Function2;

/**
 * Loads the store's saved items and yields the number of entries read.
 */
public final class LoadItemsCoroutine extends SuspendLambda implements Function2 {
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
        // There is no suspension point, so invoke returns the final Integer directly.
        return ((LoadItemsCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        w4.a_2.Q(value);
        // Errors from the load propagate out of the coroutine unchanged.
        return new Integer(this.owner.loadItemsFromPrefs(this.context));
    }
}
