/*
 * Serves as GadgetButton.Companion, turning a state number into the indicator image that
 * updateViews puts on a widget. The state picks both the cache slot and the color entry, each at
 * state - 1.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.drarozo.android.fw.widget.ButtonWidgetProvider;

import app.work.UrlBuilder;

import logging.Logger2;

import text.StringFormatter;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

// Creates the one-pixel indicator bitmap for each state on first use and caches it in GadgetButton.
public final class GadgetBitmaps {

    public static Bitmap loadStateBitmap(Context context, int state) {
        Intrinsics.checkNotNullParameter(context, "context");

        UrlBuilder.checkNotNull(state, "state");
        // A state of 0 has no slot and is rejected by throw null, which raises
        // NullPointerException.
        if (state == 0) {
            throw null;
        }
        // States start at 1, so state 3 uses slot 2 and indicatorColors[2].
        int index = state - 1;

        if (GadgetButton.stateBitmaps[index] == null) {
            try {
                Bitmap bitmap = Bitmap.createBitmap(1, 1, GadgetButton.bitmapConfig);
                Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(1, 1, bitmapConfig)");

                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(ContextCompat.getColor(
                        context,
                        ButtonWidgetProvider.indicatorColors[index]));
                GadgetButton.stateBitmaps[index] = bitmap;
            } catch (Exception e) {
                if (Logger2.level() > 0) {
                    Logger2.error("Can't create bitmap for state ".concat(StringFormatter.stateName(state)), e);
                }
            }
        }
        Bitmap bitmap = GadgetButton.stateBitmaps[index];
        Intrinsics.checkNotNull(bitmap);
        return bitmap;
    }
}
