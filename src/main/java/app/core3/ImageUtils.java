package app.core3;

/** Helpers to deal with Android graphics (e.g. converting Drawable -> Bitmap). */
public abstract class ImageUtils {
    /**
     * A shared instance is exposed, though toBitmap itself is static.
     */
    public static final DrawableUtils Companion = new DrawableUtils();
}
