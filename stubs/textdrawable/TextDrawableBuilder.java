// Stand-in for the settings holder of the TextDrawable library (letter badges; not served): the
// fields the file chooser fills before it makes a TextDrawable.
package textdrawable;

import android.graphics.Typeface;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

public final class TextDrawableBuilder {
    public String text = "";
    public int color = 0xFF888888;
    public int textColor = 0xFFFFFFFF;
    /** Width and height in pixels; -1 takes the bounds the drawable is given. */
    public int width = -1;
    public int height = -1;
    public Shape shape = new RectShape();
    public Typeface typeface = Typeface.DEFAULT;
    /** Text size in pixels; -1 makes it half the smaller side. */
    public int fontSize = -1;
}
