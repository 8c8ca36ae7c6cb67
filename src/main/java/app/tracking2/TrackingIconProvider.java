/*
 * A zero-argument function object whose result depends on iconIndex, which is fixed at
 * construction, so one class can supply several values the tracking fragment needs. getState maps
 * indices 0 to 4 to animated tracking icons and 7 to 10 to static pause, play or stop drawables.
 * Indices 5 and 11 give the fragment's current track name, and 6 plus any other index give whether
 * logging is enabled. Drawables are created fresh on each call from the fragment's context, so the
 * fragment must be attached when a drawable index is used.
 */
package app.tracking2;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import com.drarozo.android.fw.tracking.LocationTrackingFragment;
import com.drarozo.fotoapp.R;
import drawables.DrawableUtils;
import graphics.AnimatedDrawable;

public final class TrackingIconProvider extends Lambda implements Function0 {
    public final int iconIndex;
    public final LocationTrackingFragment fragment;

    public TrackingIconProvider(LocationTrackingFragment locationTrackingFragment, int i) {
        super(0);
        this.iconIndex = i;

        this.fragment = locationTrackingFragment;
    }

    /**
     * Index 7 gives pause, 8 and 9 give play, and any other index reaching this method gives stop;
     * from getState that can only be 10.
     */
    public final Drawable getStopOrPlayIcon() {
        switch (this.iconIndex) {
            case 7:
                return DrawableUtils.getDrawable(this.fragment.requireContext(), R.drawable.ic_tracking_pause);
            case 8:
                return DrawableUtils.getDrawable(this.fragment.requireContext(), R.drawable.ic_tracking_play);
            case 9:
                return DrawableUtils.getDrawable(this.fragment.requireContext(), R.drawable.ic_tracking_play);
            default:
                return DrawableUtils.getDrawable(this.fragment.requireContext(), R.drawable.ic_tracking_stop);

        }
    }

    @Override
    public final Object getState() {
        LocationTrackingFragment locationTrackingFragment = this.fragment;
        switch (this.iconIndex) {
            case 6:
                switch (this.iconIndex) {
                    case 6:
                        // Comparing against Boolean.TRUE makes a null loggingEnabled count as
                        // false, so the result is a plain Boolean rather than a nullable one.
                        return Intrinsics.areEqual(locationTrackingFragment.loggingEnabled, Boolean.TRUE);
                    default:
                        return Intrinsics.areEqual(locationTrackingFragment.loggingEnabled, Boolean.TRUE);
                }
            case 0:
                return getAnimatedIcon();
            case 1:
                return getAnimatedIcon();
            case 2:
                return getAnimatedIcon();
            case 3:
                return getAnimatedIcon();
            case 4:
                return getAnimatedIcon();
            case 5:
                switch (this.iconIndex) {
                    case 5:
                        // Returns null when no track name is currently set on the fragment.
                        return locationTrackingFragment.currentTrackName;
                    default:
                        return locationTrackingFragment.currentTrackName;
                }
            case 7:
                return getStopOrPlayIcon();
            case 8:
                return getStopOrPlayIcon();
            case 9:
                return getStopOrPlayIcon();
            case 10:
                return getStopOrPlayIcon();
            case 11:
                switch (this.iconIndex) {
                    case 5:
                        return locationTrackingFragment.currentTrackName;
                    default:
                        return locationTrackingFragment.currentTrackName;
                }
            // Any index outside 0 to 11, negative ones included, gets the logging-enabled flag,
            // the same as index 6.
            default:
                switch (this.iconIndex) {
                    case 6:
                        return Intrinsics.areEqual(locationTrackingFragment.loggingEnabled, Boolean.TRUE);
                    default:
                        return Intrinsics.areEqual(locationTrackingFragment.loggingEnabled, Boolean.TRUE);
                }
        }
    }

    /**
     * Indices 0 to 3 each pick their own animated vector resource, and 4 falls to the default red
     * play-pause animation; a new drawable is created on every call.
     */
    public final AnimatedDrawable getAnimatedIcon() {
        switch (this.iconIndex) {
            case 0:
                return AnimatedDrawable.create(this.fragment.requireContext(), R.drawable.avd_tracking_play_pause);
            case 1:
                return AnimatedDrawable.create(this.fragment.requireContext(), R.drawable.avd_tracking_pause_play);
            case 2:
                return AnimatedDrawable.create(this.fragment.requireContext(), R.drawable.avd_tracking_pause_play_red);
            case 3:
                return AnimatedDrawable.create(this.fragment.requireContext(), R.drawable.avd_tracking_play_stopped);
            default:
                return AnimatedDrawable.create(this.fragment.requireContext(), R.drawable.avd_tracking_play_red_pause);

        }
    }
}
