// Stand-in for the TextDrawable library's drawable (not served): a filled shape in the builder's
// colour with its text drawn centred on it.
package textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;

public final class TextDrawable extends ShapeDrawable {
    private final TextDrawableBuilder builder;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextDrawable(TextDrawableBuilder builder) {
        super(builder.shape);
        this.builder = builder;
        getPaint().setColor(builder.color);
        textPaint.setColor(builder.textColor);
        textPaint.setTypeface(builder.typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        int size = builder.fontSize < 0 ? Math.min(r.width(), r.height()) / 2 : builder.fontSize;
        textPaint.setTextSize(size);
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(builder.text, r.exactCenterX(), y, textPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return builder.width;
    }

    @Override
    public int getIntrinsicHeight() {
        return builder.height;
    }
}
