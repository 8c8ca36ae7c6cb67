package com.drarozo.android.fw.durationpicker.duration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The dial's face: a filled circle in circleColor with a small centre dot in dotColor. Its radius is
 * circleRadiusMultiplier times half the shorter side; nothing is drawn before it is initialized.
 */
public class CircleView extends View {
    public boolean initialized;
    public boolean is24HourMode;
    public float circleRadiusMultiplier = 0.82f;
    public int circleColor = 0xFFFFFFFF;
    public int dotColor = 0xFF8C8C8C;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0 || !initialized) {
            return;
        }
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        float radius = Math.min(x, y) * circleRadiusMultiplier;
        paint.setColor(circleColor);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(dotColor);
        canvas.drawCircle(x, y, radius * 0.03f, paint);
    }
}
