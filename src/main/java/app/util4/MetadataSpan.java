/*
 * Replaces text with two characters drawn in the metadata's typeface. Its size comes from the
 * metadata: the value stored at field 14 is scaled to the paint's line height, and the value at
 * field 12 is scaled by the same factor. getSize and measure report that width and copy the
 * paint's font metrics to the caller, while draw swaps the paint's typeface only around its
 * drawText call.
 */
package app.util4;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

import app.util4.g_2;
import app.util4.h_2;

public final class MetadataSpan extends ReplacementSpan {
    public final h_2 metadata;
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();
    public float scale = 1.0f;

    public MetadataSpan(h_2 metadata) {
        if (metadata != null) {
            this.metadata = metadata;
        } else {
            throw new NullPointerException("metadata cannot be null");
        }
    }

    public final int measure(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        paint.getFontMetricsInt(this.fontMetrics);
        float height = Math.abs(this.fontMetrics.descent - this.fontMetrics.ascent) * 1.0f;
        s1.c_2 item = this.metadata.d();
        int offset = item.a(14);
        short s = 0;
        // E.g. ascent -20 and descent 5 give height 25; a stored value of 100 makes the scale
        // 0.25.
        this.scale = height / (offset != 0 ? item.c.getShort(offset + item.b) : (short) 0);
        s1.c_2 item2 = this.metadata.d();
        int offset2 = item2.a(14);
        if (offset2 != 0) {
            item2.c.getShort(offset2 + item2.b);
        }
        s1.c_2 item3 = this.metadata.d();
        int offset3 = item3.a(12);
        if (offset3 != 0) {
            s = item3.c.getShort(offset3 + item3.b);
        }
        // A stored value of 80 then gives a width of 20; the product is truncated to a short.
        short width = (short) (s * this.scale);
        // Copying the paint's metrics keeps this span from changing the line height.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = this.fontMetrics.ascent;
            fontMetricsInt.descent = this.fontMetrics.descent;
            fontMetricsInt.top = this.fontMetrics.top;
            fontMetricsInt.bottom = this.fontMetrics.bottom;
        }
        return width;
    }

    @Override // android.text.style.ReplacementSpan
    public void draw(Canvas canvas, CharSequence charSequence, int i, int i2, float f, int i3, int i4, int i5, Paint paint) {
        g_2.a().getClass();
        y.d_2 repo = this.metadata.b;
        Typeface typeface = (Typeface) repo.e;
        Typeface typeface2 = paint.getTypeface();
        paint.setTypeface(typeface);
        // Reads two chars starting at metadata.a * 2, so an a of 3 draws chars 6 and 7, at x f on
        // baseline i4.
        canvas.drawText((char[]) repo.c, this.metadata.a * 2, 2, f, i4, paint);
        // The earlier typeface is restored so the shared paint draws the following text unchanged.
        paint.setTypeface(typeface2);
    }

    @Override // android.text.style.ReplacementSpan
    public int getSize(Paint paint, CharSequence charSequence, int i, int i2, Paint.FontMetricsInt fontMetricsInt) {
        return measure(paint, charSequence, i, i2, fontMetricsInt);
    }
}
