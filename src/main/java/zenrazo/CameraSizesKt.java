/*
 * Picks a camera output size from the offered choices: it must fit within the maximum bounds and
 * match the requested aspect ratio, and the smallest such size at least as large as the view is
 * preferred, otherwise the largest smaller one.
 */
package zenrazo;

import android.util.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.util2.SortComparator;

public final class CameraSizesKt {
    public static final Size chooseOptimalSize(CameraSizesKt receiver$0, Size[] choices, int textureViewWidth, int textureViewHeight, int maxWidth, int maxHeight, Size aspectRatio) {
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        List bigEnough = new ArrayList();
        List notBigEnough = new ArrayList();
        for (Size option : choices) {
            if (option.getWidth() <= maxWidth && option.getHeight() <= maxHeight) {
                // The aspect check uses integer math. For a 4x3 ratio, 1440x1080 passes since
                // 1440*3/4 = 1080, while 1920x1080 is dropped. A zero aspect width throws
                // ArithmeticException.
                if (option.getHeight() == (option.getWidth() * h) / w) {
                    if (option.getWidth() < textureViewWidth || option.getHeight() < textureViewHeight) {
                        notBigEnough.add(option);
                    } else {
                        bigEnough.add(option);
                    }
                }
            }
        }
        Size size;
        if (bigEnough.size() > 0) {
            Object min = Collections.min(bigEnough, new SortComparator(12));
            Intrinsics.checkNotNullExpressionValue(min, "min(bigEnough, CompareSizesByArea())");
            size = (Size) min;
        } else if (notBigEnough.size() > 0) {
            Object max = Collections.max(notBigEnough, new SortComparator(12));
            Intrinsics.checkNotNullExpressionValue(max, "max(notBigEnough, CompareSizesByArea())");
            size = (Size) max;
        } else {
            if (Logger2.level() > 0) {
                Logger2.warn("Couldn't find any suitable preview size", null);
            }
            // When no size matched, the first choice is returned as is; an empty array throws
            // here.
            size = choices[0];
        }
        return size;
    }
}
