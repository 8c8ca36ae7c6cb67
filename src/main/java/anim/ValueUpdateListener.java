package anim;

import android.animation.ValueAnimator;

import app.tracks.TrackViewHolder;

/**
 * Applies each animated colour value to a track card's background (kind 6, the status colour fade
 * of TrackCardBinder).
 */
public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final TrackViewHolder holder;
    public final int kind;

    public ValueUpdateListener(TrackViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        holder.cardView.setCardBackgroundColor((Integer) animation.getAnimatedValue());
    }
}
