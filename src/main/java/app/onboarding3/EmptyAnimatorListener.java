package app.onboarding3;

import android.animation.Animator;

import coroutines.g_2;

/**
 * Listener whose callbacks only pass the animation to g_2.m and take no other action.
 */
public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animation) {
        g_2.m(animation, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        g_2.m(animation, "animation");
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        g_2.m(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        g_2.m(animation, "animation");
    }
}
