package app.onboarding3;

import android.animation.Animator;
import kotlin.jvm.internal.Ref;

import app.track.db.UiCallbackTask;

/**
 * Replays a page's whole feature animation: when the set ends on its own while the page is shown,
 * it starts again after the fragment's fourth step delay. A cancelled set is not replayed.
 */
public final class FragmentAnimatorSetListener implements Animator.AnimatorListener {
    public final AnimatedOnboardingFragment fragment;
    public final Ref.ObjectRef holder;
    public boolean cancelled;

    public FragmentAnimatorSetListener(AnimatedOnboardingFragment fragment, Ref.ObjectRef holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (!cancelled && fragment.getVisibleToUser()) {
            fragment.getHandler().postDelayed(new UiCallbackTask(4, fragment, holder), fragment.getFourthStepDelay());
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
