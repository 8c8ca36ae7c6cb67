package app.calvavia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.camera.UnitConverter;
/* the renderer below stays out, and with it these imports:
import app.dof.DofModelAdapter;
import app.dofcalc.DofResult;
import app.grid.GridRenderer;
*/

import com.androidplot.xy.XYPlot;

/**
 * Fills the span from the near to the far distance of the depth-of-field result as a vertical band
 * over the grid.
 */
/* androidplot 1.5.10 has no grid band renderer hook (CalvaViaController leaves its use out), so this renderer stays out:
public final class FpsBandRenderer implements GridRenderer {
    public final CalvaViaController band;
    public final Paint fillPaint;

    public FpsBandRenderer(CalvaViaController calvaViaController, Paint paint) {
        this.band = calvaViaController;
        this.fillPaint = paint;
    }

    @Override
    public final void renderBackground(Canvas canvas, RectF rectF) {
        // Nothing is drawn behind the grid.
    }

    @Override
    public final void renderBand(Canvas canvas, RectF rectF) {
        CalvaViaController calvaViaController = this.band;
        XYPlot plot = calvaViaController.plot;
        CalvaViaModel model = calvaViaController.model;
        DofModelAdapter adapter = (DofModelAdapter) model;
        double startDistance;
        switch (adapter.variant) {
            case 0:
                startDistance = ((DofResult) adapter.source).startDistance;
                break;
            default:
                startDistance = ((DofResult) adapter.source).startDistance;
                break;
        }
        Context context = calvaViaController.context;
        // Distances are held in meters and converted to the unit chosen for this context before
        // plotting.
        float r = plot.r(UnitConverter.Companion.fromMetersFor(context, startDistance));
        XYPlot plot2 = calvaViaController.plot;
        DofModelAdapter adapter2 = (DofModelAdapter) model;
        double endDistance;
        switch (adapter2.variant) {
            case 0:
                endDistance = ((DofResult) adapter2.source).endDistance;
                break;
            default:
                endDistance = ((DofResult) adapter2.source).endDistance;
                break;
        }
        float r2 = plot2.r(UnitConverter.Companion.fromMetersFor(context, endDistance));
        // Clip the band to the grid area.
        float f = rectF.left;
        if (r < f) {
            r = f;
        }
        float f2 = rectF.right;
        // Each side is clamped only on its own outer edge. For example, a start 3 px left of the
        // grid becomes rectF.left.
        if (r2 > f2) {
            r2 = f2;
        }
        // Top and bottom come from the grid rectangle, so the band spans its full height.
        canvas.drawRect(new RectF(r, rectF.top, r2, rectF.bottom), this.fillPaint);
    }
}
*/
