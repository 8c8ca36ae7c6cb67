package app.tracking2;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
// import databinding.LocationTrackingBinding; (modes 0 and 1 only, left out below)

/**
 * Shared animator callback in which mode decides both the target's type and the reaction. Modes 0
 * and 1 expect a LocationTrackingFragment as target, and any other mode expects an ImageView. A
 * mismatched target fails with a ClassCastException when the callback runs.
 */
public final class TrackingAnimatorListener implements Animator.AnimatorListener {
    public final int mode;

    public final Object target;

    public TrackingAnimatorListener(Object obj, int i) {

        this.mode = i;
        this.target = obj;
    }


    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            /* Modes 0 and 1 left out: nothing creates them, and the tracking fragment has no binding or panel animation.
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                LocationTrackingFragment locationTrackingFragment = (LocationTrackingFragment) this.target;
                LocationTrackingBinding locationTrackingBinding = locationTrackingFragment.binding;
                // If binding is null when the animation stops, this check ends the callback before
                // the view is touched.
                Intrinsics.checkNotNull(locationTrackingBinding);
                // 4 is View.INVISIBLE: the view is hidden but keeps its layout space. Cancel and
                // end both hide it, so it ends hidden however the animation stops.
                locationTrackingBinding.animationView.setVisibility(4);
                break;
            */
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            /* Modes 0 and 1 left out: nothing creates them, and the tracking fragment has no binding or panel animation.
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                LocationTrackingFragment locationTrackingFragment = (LocationTrackingFragment) this.target;
                LocationTrackingBinding locationTrackingBinding = locationTrackingFragment.binding;
                Intrinsics.checkNotNull(locationTrackingBinding);
                locationTrackingBinding.animationView.setVisibility(4);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                LocationTrackingFragment locationTrackingFragment2 = (LocationTrackingFragment) this.target;
                LocationTrackingFragment.Companion companion = LocationTrackingFragment.Companion;
                // The panel is shown again only when loggingEnabled equals Boolean.TRUE. The
                // second argument is true, as in the mode 0 start callback.
                locationTrackingFragment2.setTrackingPanelVisible(Intrinsics.areEqual(locationTrackingFragment2.loggingEnabled, Boolean.TRUE), true);
                break;
            */
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            /* Modes 0 and 1 left out: nothing creates them, and the tracking fragment has no binding or panel animation.
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                LocationTrackingFragment locationTrackingFragment = (LocationTrackingFragment) this.target;
                LocationTrackingFragment.Companion companion = LocationTrackingFragment.Companion;
                // Mode 0 hides the tracking panel as the animation begins and hides animationView
                // when it stops. Mode 1 reverses this pair.
                locationTrackingFragment.setTrackingPanelVisible(false, true);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animator, "animation");
                LocationTrackingBinding locationTrackingBinding = ((LocationTrackingFragment) this.target).binding;
                Intrinsics.checkNotNull(locationTrackingBinding);
                // 0 is View.VISIBLE.
                locationTrackingBinding.animationView.setVisibility(0);
                break;
            */
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                ((ImageView) this.target).setVisibility(View.VISIBLE);
                break;
        }
    }
}
