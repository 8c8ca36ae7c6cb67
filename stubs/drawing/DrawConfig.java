// Stand-in for the drawing settings of the DrawableView library (not served): whether drawing is
// on, the stroke, the zoom limits and the size of the drawing area.
package drawing;

public final class DrawConfig {
    public boolean enabled;
    public float strokeWidth;
    public int strokeColor;
    public float minScale;
    public float maxScale;
    public int width;
    public int height;
}
