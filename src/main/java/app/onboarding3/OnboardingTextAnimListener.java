/*
 * Listener whose only real work happens when an animation starts: it puts a text view at a given
 * Y, centres it horizontally over an anchor image, makes it visible and, while the fragment is
 * attached, colours it from the theme attribute onboardingFeatureTextTopColor. The other three
 * callbacks only null-check their argument.
 */
package app.onboarding3;

import android.animation.Animator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingTextAnimListener implements Animator.AnimatorListener {
    public final ImageView anchorView;

    public final AnimatedOnboardingFragment fragment;

    public final TextView textView;

    public final float targetY;

    public OnboardingTextAnimListener(TextView textView, float targetY, ImageView anchorView, AnimatedOnboardingFragment fragment) {
        super();
        this.textView = textView;
        this.targetY = targetY;
        this.anchorView = anchorView;
        this.fragment = fragment;
    }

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
        TextView textView = this.textView;
        textView.setY(this.targetY);
        ImageView anchorView = this.anchorView;
        // Centring uses the measured width, so the text must be measured before the animation
        // starts; e.g. anchor x 100, width 200, text width 80 gives (200 - 80) / 2 = 60 in integer
        // division, so x = 160.
        textView.setX(anchorView.getX() + (anchorView.getWidth() - textView.getMeasuredWidth()) / 2);
        textView.setVisibility(View.VISIBLE);
        Fragment fragment = this.fragment;
        // A detached fragment has no context, so colouring is skipped while position and
        // visibility still apply.
        if (fragment.getContext() != null) {
            Context context = fragment.getActivity();
            Intrinsics.checkNotNull(context);
            TypedValue textColor = new TypedValue();
            // The boolean result is ignored, so if the theme lacks the attribute, data keeps its
            // default 0 and that value is applied as the colour.
            context.getTheme().resolveAttribute(R.attr.onboardingFeatureTextTopColor, textColor, true);
            textView.setTextColor(textColor.data);
        }
    }
}
