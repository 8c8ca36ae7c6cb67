package overlay;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.ui.UiUtils;

import com.drarozo.fotoapp.R;

/**
 * Labels the two ends of the depth of field range bar with the nearest and farthest focus
 * distances it spans (in the display unit). The near end is shown bold when it is the lens' own
 * minimum focus distance.
 */
public final class DepthOverlayView {
    public final double minDistance;
    public final double maxDistance;
    public final boolean atMinimum;

    public DepthOverlayView(Context context, View view, double minDistance, double maxDistance, boolean atMinimum) {
        this.minDistance = minDistance;
        this.maxDistance = maxDistance;
        this.atMinimum = atMinimum;
        int precision = UiUtils.getPrecision(context);
        TextView minLabel = view.findViewById(R.id.dofRangeMinLabel);
        if (minLabel != null) {
            minLabel.setText(UiUtils.formatValueOrInfinity(context, minDistance, precision));
            minLabel.setTypeface(null, atMinimum ? Typeface.BOLD : Typeface.NORMAL);
        }
        TextView maxLabel = view.findViewById(R.id.dofRangeMaxLabel);
        if (maxLabel != null) {
            maxLabel.setText(UiUtils.formatValueOrInfinity(context, maxDistance, precision));
        }
    }
}
