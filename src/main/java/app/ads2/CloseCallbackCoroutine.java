/*
 * A coroutine body that runs the interstitial callback saved by SmaatoAdBase.displayInterstitial
 * and then clears it, so the same callback is not called twice. create builds a fresh instance
 * bound to the same plugin for each launch. invoke starts it, and invokeSuspend does the work
 * without suspending.
 */
package app.ads2;

import app.ads.ui.AdCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import logging.Logger2;

public final class CloseCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SmaatoAdBase adBase;

    public CloseCallbackCoroutine(SmaatoAdBase adBase, Continuation continuation) {
        super(2, continuation);
        this.adBase = adBase;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CloseCallbackCoroutine(adBase, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CloseCallbackCoroutine coroutine = (CloseCallbackCoroutine) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SmaatoAdBase adBase = this.adBase;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any callback runs.
        ResultKt.throwOnFailure(obj);
        try {
            AdCallback adCallback = adBase.interstitialCallback;
            if (adCallback != null) {
                adCallback.onFinished();
            }
        } catch (Exception e) {
            if (Logger2.level() > 0) {
                Logger2.warn("onInterstitialClosed: Exception in interstitial completed callback", e);
            }
        } finally {
            adBase.interstitialCallback = null;
        }
        return Unit.INSTANCE;
    }
}
