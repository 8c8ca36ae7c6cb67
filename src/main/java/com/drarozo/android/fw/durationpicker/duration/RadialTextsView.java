package com.drarozo.android.fw.durationpicker.duration;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.drarozo.fotoapp.R;

/**
 * The labels of one ring of the duration dial, spread evenly clockwise from twelve o'clock; an
 * optional second set goes on an inner ring. Shown and hidden by fading (see the animators).
 */
public abstract class RadialTextsView extends View {
    /** Fade time of the disappear and reappear animators, ms. */
    static final long FADE_MILLIS = 300L;
    /** Distance of the labels from the centre, in circle radii: one ring, or outer and inner. */
    static final float SINGLE_RING = 0.81f;
    static final float OUTER_RING = 0.83f;
    static final float INNER_RING = 0.58f;

    private final int positions;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] texts;
    private String[] innerTexts;
    private float circleRadiusMultiplier = 0.82f;
    private boolean initialized;

    protected RadialTextsView(Context context, int positions) {
        super(context);
        this.positions = positions;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes the labels, one per position (positions of them); innerTexts may be null for no inner
     * ring.
     */
    public void initialize(Resources resources, String[] texts, String[] innerTexts) {
        this.texts = texts;
        this.innerTexts = innerTexts;
        this.circleRadiusMultiplier = Float.parseFloat(resources.getString(R.string.circle_radius_multiplier_24HourMode));
        paint.setColor(resources.getColor(R.color.numbers_text_color));
        initialized = true;
    }

    public void setTheme(Context context, boolean dark) {
        paint.setColor(context.getResources().getColor(dark ? android.R.color.white : R.color.numbers_text_color));
        invalidate();
    }

    public ObjectAnimator getDisappearAnimator() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f).setDuration(FADE_MILLIS);
    }

    public ObjectAnimator getReappearAnimator() {
        return ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(FADE_MILLIS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!initialized || getWidth() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float circleRadius = Math.min(cx, cy) * circleRadiusMultiplier;
        if (innerTexts == null) {
            drawRing(canvas, texts, cx, cy, circleRadius * SINGLE_RING, circleRadius * 0.16f);
        } else {
            drawRing(canvas, texts, cx, cy, circleRadius * OUTER_RING, circleRadius * 0.14f);
            drawRing(canvas, innerTexts, cx, cy, circleRadius * INNER_RING, circleRadius * 0.12f);
        }
    }

    private void drawRing(Canvas canvas, String[] labels, float cx, float cy, float radius, float textSize) {
        paint.setTextSize(textSize);
        // The baseline is lowered by half the text height so each label is centred on its point.
        float baselineShift = -(paint.ascent() + paint.descent()) / 2f;
        for (int i = 0; i < positions && i < labels.length; i++) {
            double angle = Math.toRadians(360.0 * i / positions);
            float x = cx + (float) (radius * Math.sin(angle));
            float y = cy - (float) (radius * Math.cos(angle));
            canvas.drawText(labels[i], x, y + baselineShift, paint);
        }
    }
}
