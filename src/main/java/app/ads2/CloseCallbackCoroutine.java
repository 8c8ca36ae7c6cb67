package app.ads2;

import app.ads.ui.AdCallback;

import km.z_2;

import logging.Logger2;

import mp.d0_2;

/**
 * Runs the stored interstitial callback once the ad closes. Exceptions thrown by the callback are
 * logged, not propagated.
 */
public final class CloseCallbackCoroutine extends qm.i_2 implements wm.c_2 {
    public final SmaatoAdBase adBase;

    public CloseCallbackCoroutine(SmaatoAdBase adBase, om.f_2 continuation) {
        super(2, continuation);
        this.adBase = adBase;
    }

    @Override
    public final om.f_2 create(Object obj, om.f_2 continuation) {
        return new CloseCallbackCoroutine(adBase, continuation);
    }

    /**
     * Builds a fresh instance for each call and runs the body directly. The body never suspends,
     * so the result is always Unit.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        CloseCallbackCoroutine coroutine = (CloseCallbackCoroutine) create((d0_2) scope, (om.f_2) continuation);
        z_2 unit = z_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SmaatoAdBase adBase = this.adBase;
        pm.a_2 suspended = pm.a_2.COROUTINE_SUSPENDED;
        w4.a_2.Q(obj);
        try {
            AdCallback adCallback = adBase.interstitialCallback;
            if (adCallback != null) {
                adCallback.onFinished();
            }
        } catch (Exception e) {
            if (Logger2.getLevel() > 0) {
                Logger2.warn("onInterstitialClosed: Exception in interstitial completed callback", e);
            }
        } finally {
            // The callback is cleared even on failure, so a later run cannot invoke the same
            // callback again.
            adBase.interstitialCallback = null;
        }
        return z_2.a;
    }
}
