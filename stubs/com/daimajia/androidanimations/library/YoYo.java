// Stand-in for com.daimajia.androidanimations:library 2.4 (AndroidViewAnimations), which Maven
// Central does not serve: only the members the app calls (with, duration, playOn).
package com.daimajia.androidanimations.library;

import android.view.View;

/** Plays a technique on a view: YoYo.with(Techniques.FadeIn).duration(1000).playOn(view). */
public final class YoYo {

    private YoYo() {
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000L;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        /** Starts the animation on the view. */
        public void playOn(View target) {
            switch (technique) {
                case FadeIn:
                default:
                    target.setAlpha(0f);
                    target.animate().alpha(1f).setDuration(duration).start();
                    break;
            }
        }
    }
}
