package labels;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import app.ui.UiUtils;

import com.drarozo.fotoapp.R;

/**
 * Writes the ends of a focus range (already in the user's unit) into the labels beside its seek
 * bar. The near end is bold when it is the lens' own minimum focus distance.
 */
public final class RangeLabelBinder {

    public RangeLabelBinder(Context context, View view, double min, double max, boolean minIsLensLimit) {
        int precision = UiUtils.getPrecision(context);
        TextView minLabel = (TextView) view.findViewById(R.id.textView_focusRangeMin);
        if (minLabel != null) {
            minLabel.setText(UiUtils.formatValueOrInfinity(context, min, precision));
            minLabel.setTypeface(null, minIsLensLimit ? Typeface.BOLD : Typeface.NORMAL);
        }
        TextView maxLabel = (TextView) view.findViewById(R.id.textView_focusRangeMax);
        if (maxLabel != null) {
            maxLabel.setText(UiUtils.formatValueOrInfinity(context, max, precision));
        }
    }
}
