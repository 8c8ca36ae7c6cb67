/*
 * Animator listener with no reaction to any event: each of the four callbacks only checks that its
 * animation argument is non-null, throwing otherwise, so it can be attached wherever a listener is
 * required.
 */
package app.onboarding3;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }
}
