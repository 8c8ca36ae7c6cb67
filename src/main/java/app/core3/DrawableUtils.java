package app.core3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/** Utility to convert Android Drawable (which may already be a BitmapDrawable) to a Bitmap. */
public final class DrawableUtils {
    /**
     * A drawable with no intrinsic size reports -1, and createBitmap then throws
     * IllegalArgumentException.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        // If it's already a BitmapDrawable, just return its Bitmap
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Otherwise, draw the Drawable onto a new Bitmap
        Bitmap bitmap = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            Bitmap.Config.ARGB_8888
        );
        Canvas canvas = new Canvas(bitmap);
        // Bounds must cover the whole canvas, or only part of the bitmap is painted.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
