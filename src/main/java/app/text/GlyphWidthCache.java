/*
 * Measures the width of single characters with a paint and memoizes each result in a map, so a
 * repeated character is served without measuring. The TextPaint constructor also derives
 * lineHeight and baseline from font metrics, and LineBreakState reads direction.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import app.touch.DrawableHolder;

import java.util.HashMap;
import java.util.Map;

public final class GlyphWidthCache {
    public final Object paint;

    public float lineHeight;
    public float baseline;
    public final Object cache;

    public GlyphWidthCache(DrawableHolder paintHolder) {
        cache = new RectF();
        direction = new RectF();
        paint = paintHolder;
    }

    public float measureWidth(char c) {
        // The null character stands for no character and gets zero width without measuring.
        if (c == '\0') return 0;

        Float it = (Float) ((Map) cache).get(c);
        if (it != null)
            return it;

        float result = ((Paint) paint).measureText(Character.toString(c));
        ((Map) cache).put(c, result);
        return result;
    }

    public Object direction;

    public GlyphWidthCache(TextPaint paint) {
        cache = new HashMap(256);
        direction = BreakDirection.ANY;
        this.paint = paint;
        ((Map)cache).clear();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // For example, top -20 and bottom 5 give lineHeight 25 and baseline 20, because top is
        // negative above the baseline.
        lineHeight = metrics.bottom - metrics.top;
        baseline = -metrics.top;
    }
}
