package app.onboarding3;

import android.animation.Animator;
import android.content.res.ColorStateList;
import android.widget.TextView;

/**
 * Ends a feature label's return step: the label gets back the colour it had when the animation
 * was built, before its first step gave it the top colour.
 */
public final class StepAnimatorListener implements Animator.AnimatorListener {
    public final AnimatedOnboardingFragment fragment;
    public final TextView textView;
    public final ColorStateList textColors;

    public StepAnimatorListener(AnimatedOnboardingFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
        this.textColors = textView.getTextColors();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        textView.setTextColor(textColors);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
