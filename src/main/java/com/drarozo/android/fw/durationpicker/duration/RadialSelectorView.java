package com.drarozo.android.fw.durationpicker.duration;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.drarozo.fotoapp.R;

/**
 * The hand of one ring of the duration dial: a line from the centre to a dot over the selected
 * value, on the outer or (for a ring with two circles) the inner circle.
 */
public abstract class RadialSelectorView extends View {
    private final int positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float circleRadiusMultiplier = 0.82f;
    private boolean hasInnerCircle;
    private boolean isInnerCircle;
    private int selectionDegrees;
    private boolean initialized;

    protected RadialSelectorView(Context context, int positions) {
        super(context);
        this.positions = positions;
        paint.setStrokeWidth(2f * context.getResources().getDisplayMetrics().density);
    }

    /** The number of label positions on this ring (10 or 12). */
    public int getPositions() {
        return positions;
    }

    /**
     * is24HourMode is kept for the hour ring's callers; hasInnerCircle tells whether the ring has
     * an inner circle, and isInnerCircle whether the selection starts on it.
     */
    public void initialize(Context context, boolean is24HourMode, boolean hasInnerCircle, int selectionDegrees, boolean isInnerCircle) {
        this.circleRadiusMultiplier = Float.parseFloat(context.getResources().getString(R.string.circle_radius_multiplier_24HourMode));
        this.hasInnerCircle = hasInnerCircle;
        paint.setColor(context.getResources().getColor(R.color.blue));
        initialized = true;
        setSelection(selectionDegrees, isInnerCircle);
    }

    public void setSelection(int selectionDegrees, boolean isInnerCircle) {
        this.selectionDegrees = selectionDegrees;
        this.isInnerCircle = hasInnerCircle && isInnerCircle;
        invalidate();
    }

    public boolean hasInnerCircle() {
        return hasInnerCircle;
    }

    public void setTheme(Context context, boolean dark) {
        paint.setColor(context.getResources().getColor(dark ? R.color.red : R.color.blue));
        invalidate();
    }

    public ObjectAnimator getDisappearAnimator() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).setDuration(RadialTextsView.FADE_MILLIS);
    }

    public ObjectAnimator getReappearAnimator() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(RadialTextsView.FADE_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized || getWidth() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float circleRadius = Math.min(cx, cy) * circleRadiusMultiplier;
        float ring = !hasInnerCircle ? RadialTextsView.SINGLE_RING
                : isInnerCircle ? RadialTextsView.INNER_RING : RadialTextsView.OUTER_RING;
        float radius = circleRadius * ring;
        double angle = Math.toRadians(selectionDegrees);
        float x = cx + (float) (radius * Math.sin(angle));
        float y = cy - (float) (radius * Math.cos(angle));
        paint.setAlpha(255);
        canvas.drawLine(cx, cy, x, y, paint);
        canvas.drawCircle(cx, cy, circleRadius * 0.03f, paint);
        // The dot is see-through so the label under it stays readable.
        paint.setAlpha(80);
        canvas.drawCircle(x, y, circleRadius * 0.15f, paint);
        paint.setAlpha(255);
    }
}
