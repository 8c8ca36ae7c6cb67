/*
 * Implements a global layout callback that does one of three jobs, chosen by kind, and reads
 * subject and target to suit that job. Kind 0 invokes a callback with the view each time the view
 * lays out at a new nonzero width, storing that width in subject. It detaches once a pass repeats
 * the stored width. Kind 1 moves a map camera on the first layout pass and detaches. Kind 2
 * detaches on the first pass, builds a chained AnimatorSet for the fragment's feature items from
 * measured positions, stores it on the fragment and starts it if the fragment is visible.
 */
package app.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdate;
import app.onboarding3.AnimatedOnboardingFragment;
import app.onboarding3.EmptyAnimatorListener;
import app.onboarding3.OnboardingTextAnimListener;
import app.tracking2.TrackingAnimatorListener;
import app.work.UrlBuilder;

import text.StringFormatter;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import app.onboarding3.FragmentAnimatorSetListener;

import ub.FeatureItem;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Ref;

import app.onboarding3.StepAnimatorListener;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    // 0: width change watcher, 1: deferred camera move, 2: onboarding animation setup
    public final int kind;
    /**
     * The observed view: each kind removes this listener from its tree observer, and kind 2 also
     * reads its context.
     */
    public final View view;
    /**
     * Not final because kind 0 overwrites it with the last handled width.
     */
    public Object subject;
    public final Object target;

    /**
     * Kind 1 expects a GoogleMap subject and a CameraUpdate target. Kind 2 expects a nullable
     * ImageView subject and an AnimatedOnboardingFragment target.
     */
    public ViewLayoutListener(View view, Object obj, Object obj2, int i) {
        this.kind = i;
        this.view = view;
        this.subject = obj;
        this.target = obj2;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = this.kind;
        Object obj = this.subject;
        Object obj2 = this.target;
        View view = this.view;
        switch (i) {
            case 0:
                Integer num = (Integer) obj;
                // A pass that reports the same width as the last one handled ends the watch. For
                // example, the callback runs at width 300, the next pass is again 300, and the
                // listener detaches without a second call.
                if (num != null && num.intValue() == view.getMeasuredWidth()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    return;
                }
                // Passes where either measured dimension is zero are ignored, and the listener
                // stays registered for a later pass.
                if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
                    Integer num2 = (Integer) obj;
                    int measuredWidth = view.getMeasuredWidth();
                    if (num2 == null || num2.intValue() != measuredWidth) {
                        // The width is recorded before the callback runs so the next pass can
                        // compare against it.
                        this.subject = Integer.valueOf(view.getMeasuredWidth());
                        ((Function1) obj2).invoke(view);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // Removed first so the camera moves only once, on the first layout pass after
                // registration.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (Logger2.level() > 0) {
                    Logger2.debug("moveCamera (in tree listener)", null);
                }
                ((GoogleMap) obj).moveCamera((CameraUpdate) obj2);
                return;
            default:
                // One-shot: the listener detaches before building, so the animations are set up
                // from positions read on the first layout pass only.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ImageView imageView = (ImageView) obj;
                if (imageView != null) {
                    AnimatedOnboardingFragment animatedOnboardingFragment = (AnimatedOnboardingFragment) obj2;
                    animatedOnboardingFragment.getClass();
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "v.context");
                    float f = context.getResources().getDisplayMetrics().density;
                    // The pivot is half the size difference between the top and start dummies; a
                    // top width of 200 and a start width of 100 give pivotX 50. The first icon
                    // path ends at the top dummy offset by this pivot, and the second path starts
                    // there.
                    animatedOnboardingFragment.setPivotX((animatedOnboardingFragment.getImageDummyTop().getWidth() - animatedOnboardingFragment.getImageDummyStart().getWidth()) * 0.5f);
                    animatedOnboardingFragment.setPivotY((animatedOnboardingFragment.getImageDummyTop().getHeight() - animatedOnboardingFragment.getImageDummyStart().getHeight()) * 0.5f);
                    // Holds the set built for the previous qualifying item so that each new item's
                    // set can nest it. After the loop it holds the set of the last qualifying
                    // item.
                    Ref.ObjectRef animationHolder = new Ref.ObjectRef();
                    for (FeatureItem featureItem : animatedOnboardingFragment.getFeatureItems()) {
                        ImageView imageView2 = featureItem.icon;
                        // Items without an icon or a title are skipped and add nothing to the
                        // chain.
                        if (imageView2 != null && featureItem.title != null) {
                            TextView textView = featureItem.title;
                            Intrinsics.checkNotNull(textView);
                            AnimatorSet animatorSet = (AnimatorSet) animationHolder.element;
                            TextView textView2 = animatedOnboardingFragment.titleTopPosition;
                            // titleTopPosition must be initialised before this layout pass; an
                            // unset value throws here.
                            if (textView2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("tvFeature");
                                throw null;
                            }
                            float y = textView2.getY();
                            float x = textView.getX();
                            float y2 = textView.getY();
                            // First step for the title: alpha goes from 0 to getIconMinScale() and
                            // scale goes from half size to full, on an accelerating curve over
                            // getFirstStepDelay(). Its listener receives the top title's Y
                            // captured above.
                            ObjectAnimator ofPropertyValuesHolder = ObjectAnimator.ofPropertyValuesHolder(textView, PropertyValuesHolder.ofFloat("alpha", 0.0f, animatedOnboardingFragment.getIconMinScale()), PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1.0f), PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1.0f));
                            Intrinsics.checkNotNullExpressionValue(ofPropertyValuesHolder, "ofPropertyValuesHolder(t\u2026loat(\"scaleY\", 0.5f, 1f))");
                            long j = animatedOnboardingFragment.getFirstStepDelay();
                            ofPropertyValuesHolder.setDuration(j);
                            ofPropertyValuesHolder.setInterpolator(new AccelerateInterpolator());
                            ofPropertyValuesHolder.setStartDelay(0L);
                            ofPropertyValuesHolder.addListener(new OnboardingTextAnimListener(textView, y, imageView, animatedOnboardingFragment));
                            // With one value per property, the animator runs from the title's X
                            // and Y when it starts to x and y2. Those are the title's own position
                            // read before any animation, so in the second step the title moves to
                            // where it was when this code ran.
                            ObjectAnimator ofPropertyValuesHolder2 = ObjectAnimator.ofPropertyValuesHolder(textView, PropertyValuesHolder.ofFloat("X", x), PropertyValuesHolder.ofFloat("Y", y2));
                            Intrinsics.checkNotNullExpressionValue(ofPropertyValuesHolder2, "ofPropertyValuesHolder(t\u2026der.ofFloat(\"Y\", finalY))");
                            ofPropertyValuesHolder2.setDuration(animatedOnboardingFragment.getStepDuration());
                            ofPropertyValuesHolder2.setInterpolator(new DecelerateInterpolator());
                            ofPropertyValuesHolder2.addListener(new StepAnimatorListener(animatedOnboardingFragment, textView));
                            // Control points for the first path: the first keeps the start X at
                            // the vertical midpoint between the dummies, and the second sits at
                            // the horizontal midpoint on the top row. For start (0,400) and top
                            // (200,100): y4 = 300, control points (0,250) and (100,100), end (200
                            // + pivotX, 100 + pivotY).
                            float y3 = animatedOnboardingFragment.getImageDummyTop().getY();
                            float y4 = animatedOnboardingFragment.getImageDummyStart().getY() - animatedOnboardingFragment.getImageDummyTop().getY();
                            float f2 = 2;
                            float x2 = animatedOnboardingFragment.getImageDummyStart().getX() + ((animatedOnboardingFragment.getImageDummyTop().getX() - animatedOnboardingFragment.getImageDummyStart().getX()) / f2);
                            Path path = new Path();
                            path.moveTo(animatedOnboardingFragment.getImageDummyStart().getX(), animatedOnboardingFragment.getImageDummyStart().getY());
                            path.cubicTo(animatedOnboardingFragment.getImageDummyStart().getX(), y3 + (y4 / f2), x2, animatedOnboardingFragment.getImageDummyTop().getY(), animatedOnboardingFragment.getImageDummyTop().getX() + animatedOnboardingFragment.getPivotX(), animatedOnboardingFragment.getImageDummyTop().getY() + animatedOnboardingFragment.getPivotY());
                            // Moves the icon along the curve by animating View.X and View.Y
                            // together, over the same duration as the title's first step.
                            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(imageView2, View.X, View.Y, path);
                            Intrinsics.checkNotNullExpressionValue(ofFloat, "ofFloat(icon, View.X, View.Y, path)");
                            ofFloat.setDuration(j);
                            // The second path returns the icon from the top point to its own
                            // laid-out X and Y, with control points halfway between top and icon
                            // on each axis.
                            float x3 = animatedOnboardingFragment.getImageDummyTop().getX() + ((imageView2.getX() - animatedOnboardingFragment.getImageDummyTop().getX()) / f2);
                            float y5 = animatedOnboardingFragment.getImageDummyTop().getY() + ((imageView2.getY() - animatedOnboardingFragment.getImageDummyTop().getY()) / f2);
                            Path path2 = new Path();
                            path2.moveTo(animatedOnboardingFragment.getImageDummyTop().getX() + animatedOnboardingFragment.getPivotX(), animatedOnboardingFragment.getImageDummyTop().getY() + animatedOnboardingFragment.getPivotY());
                            path2.cubicTo(x3, animatedOnboardingFragment.getImageDummyTop().getY(), imageView2.getX(), y5, imageView2.getX(), imageView2.getY());
                            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(imageView2, View.X, View.Y, path2);
                            Intrinsics.checkNotNullExpressionValue(ofFloat2, "ofFloat(icon, View.X, View.Y, path)");
                            ofFloat2.setDuration(animatedOnboardingFragment.getSecondStepDelay());
                            // The icon scales from start to enlarged size alongside the first
                            // path, then from enlarged to end size alongside the second.
                            ObjectAnimator ofPropertyValuesHolder3 = ObjectAnimator.ofPropertyValuesHolder(imageView2, PropertyValuesHolder.ofFloat("scaleX", animatedOnboardingFragment.getIconStartScale(), animatedOnboardingFragment.getIconEnlargedScale()), PropertyValuesHolder.ofFloat("scaleY", animatedOnboardingFragment.getIconStartScale(), animatedOnboardingFragment.getIconEnlargedScale()));
                            Intrinsics.checkNotNullExpressionValue(ofPropertyValuesHolder3, "ofPropertyValuesHolder(i\u2026LE_START, ICON_SCALE_IN))");
                            ofPropertyValuesHolder3.setDuration(j);
                            ofPropertyValuesHolder3.setStartDelay(0L);
                            ofPropertyValuesHolder3.addListener(new TrackingAnimatorListener(imageView2, 2));
                            ObjectAnimator ofPropertyValuesHolder4 = ObjectAnimator.ofPropertyValuesHolder(imageView2, PropertyValuesHolder.ofFloat("scaleX", animatedOnboardingFragment.getIconEnlargedScale(), animatedOnboardingFragment.getIconEndScale()), PropertyValuesHolder.ofFloat("scaleY", animatedOnboardingFragment.getIconEnlargedScale(), animatedOnboardingFragment.getIconEndScale()));
                            Intrinsics.checkNotNullExpressionValue(ofPropertyValuesHolder4, "ofPropertyValuesHolder(i\u2026CALE_IN, ICON_SCALE_OUT))");
                            ofPropertyValuesHolder4.setDuration(animatedOnboardingFragment.getSecondStepDelay());
                            ofPropertyValuesHolder4.addListener(new EmptyAnimatorListener());
                            AnimatorSet animatorSet2 = new AnimatorSet();
                            // The second path waits for both a getThirdStepDelay() pause, counted
                            // from the set's start, and the end of the first path. Every other
                            // animator is paired with one of the two paths.
                            animatorSet2.play(ofFloat2).after(animatedOnboardingFragment.getThirdStepDelay()).after(ofFloat);
                            animatorSet2.play(ofFloat).with(ofPropertyValuesHolder3);
                            animatorSet2.play(ofFloat2).with(ofPropertyValuesHolder4);
                            animatorSet2.play(ofFloat).with(ofPropertyValuesHolder);
                            animatorSet2.play(ofFloat2).with(ofPropertyValuesHolder2);
                            // chain the previously built item animation after this item's first step
                            if (animatorSet != null) {
                                animatorSet2.play(animatorSet).after(ofFloat);
                            }
                            // Each set wraps the earlier one, so items play in reverse list order.
                            // For items A, B and C, the final set runs C's first step, then starts
                            // B's set, which starts A's set after its own first step.
                            animationHolder.element = animatorSet2;
                        }
                    }
                    AnimatorSet animatorSet3 = (AnimatorSet) animationHolder.element;
                    // This is null when no item had both an icon and a title. In that case no
                    // listener is attached, the fragment's set becomes null, and the log below
                    // reports it.
                    if (animatorSet3 != null) {
                        animatorSet3.addListener(new FragmentAnimatorSetListener(animatedOnboardingFragment, animationHolder));
                    }
                    animatedOnboardingFragment.setAnimatorSet((AnimatorSet) animationHolder.element);
                    if (Logger2.level() > 0) {
                        String str = StringFormatter.concat("onGlobalLayout(", animatedOnboardingFragment.getClass().getCanonicalName(), "): myAnimation created ", animatedOnboardingFragment.getAnimatorSet() == null ? "(is null)" : "");
                        Logger2.debug(str, null);
                    }
                } else {
                    AnimatedOnboardingFragment animatedOnboardingFragment2 = (AnimatedOnboardingFragment) obj2;
                    if (Logger2.level() > 0) {
                        String message = UrlBuilder.concat("onGlobalLayout(", animatedOnboardingFragment2.getClass().getCanonicalName(), "): image is null");
                        Logger2.debug(message, null);
                    }
                }
                AnimatedOnboardingFragment animatedOnboardingFragment3 = (AnimatedOnboardingFragment) obj2;
                // Reached on both branches. The set starts only if the fragment reports it is
                // visible; when the image was null, it is whatever set the fragment already held.
                if (animatedOnboardingFragment3.getVisibleToUser()) {
                    AnimatorSet animatorSet4 = animatedOnboardingFragment3.getAnimatorSet();
                    if (animatorSet4 != null) {
                        animatorSet4.start();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Kind 0 constructor: subject stays null, so the first layout pass with a nonzero size always
     * runs the callback, which receives the view.
     */
    public ViewLayoutListener(View view, Function1 callback) {
        this.kind = 0;
        this.view = view;
        this.target = callback;
    }
}
