package app.zalvevan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Grid renderer: a draws nothing, b fills the entire grid rectangle with the given paint.
 */
/* androidplot 1.5.10 has no grid renderer hook (CocGraphController leaves its use out), so this renderer stays out:
public final class GridPaintRenderer implements hl.n_2 {

    public final Paint paint;

    public GridPaintRenderer(Paint paint) {
        this.paint = paint;
    }

    @Override
    public final void a(Canvas canvas, RectF rectF) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rectF, "gridRect");
    }

    @Override
    public final void b(Canvas canvas, RectF rectF) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(canvas, "canvas");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rectF, "gridRect");
        canvas.drawRect(rectF, paint);
    }
}
*/
