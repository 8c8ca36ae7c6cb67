package app.background;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A view whose plain background colour becomes a gradient, from that colour at the top to
 * transparent at the bottom, once it is laid out (LayoutReadyListener kind 1). A view without a
 * plain colour background keeps its background.
 */
public class BackgroundHost {
    public final View backgroundView;
    public boolean useGradient;
    /** The top colour of the gradient as hue, saturation and value. */
    public final float[] gradientColor = new float[3];

    public BackgroundHost(View backgroundView) {
        this.backgroundView = backgroundView;
    }

    /** Reads the view's background colour; only a plain colour gives a gradient. */
    public void prepareGradient() {
        Drawable background = backgroundView.getBackground();
        useGradient = background instanceof ColorDrawable;
        if (useGradient) {
            Color.colorToHSV(((ColorDrawable) background).getColor(), gradientColor);
        }
    }

    /** Called before the gradient is set while one is used; subclasses adjust gradientColor here. */
    public void applyGradient() {
    }

    /** Called after prepareGradient in every case; subclasses may switch useGradient here. */
    public void refreshGradient() {
    }
}
