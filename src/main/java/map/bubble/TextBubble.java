/*
 * Renders text or a custom view inside a bubble into a bitmap, for example for use as a map marker
 * icon. The constructor inflates the bubble layout, finds its rotation container and text view,
 * and installs a white BubbleDrawable background whose padding insets the content. render() then
 * measures, lays out and draws the whole container into a new transparent bitmap. setContent swaps
 * the inner view and looks up the text view again.
 */
package map.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.maps.android.ui.RotationLayout;
import com.drarozo.fotoapp.R;

public final class TextBubble {
    public final ViewGroup bubbleContainer;
    public final Context context;
    public final RotationLayout rotationLayout;
    public TextView textView;

    public TextBubble(Context context) {
        this.context = context;
        BubbleDrawable bubbleDrawable = new BubbleDrawable(context);
        // The layout is inflated with no parent, so it is never attached to a window and is
        // measured and drawn by hand in render().
        this.bubbleContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.amu_text_bubble, null);
        // The layout is expected to have a RotationLayout as its first child; any other type fails
        // here with ClassCastException.
        this.rotationLayout = (RotationLayout) this.bubbleContainer.getChildAt(0);
        this.textView = (TextView) this.rotationLayout.findViewById(R.id.amu_text);
        bubbleDrawable.bubbleColor = -1;
        setBubbleBackground(bubbleDrawable);
        if (this.textView != null) {
            this.textView.setTextAppearance(context, R.style.amu_Bubble_TextAppearance_Dark);
        }
    }

    /**
     * If no text view is present, for example after setContent with a view that lacks one, the
     * text is ignored and the current content is drawn as is.
     */
    public final Bitmap render(String str) {
        if (this.textView != null) {
            this.textView.setText(str);
        }
        // An UNSPECIFIED spec ignores its size of 0, so the container takes its natural size for
        // the current text, and longer text gives a wider bitmap.
        int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup viewGroup = this.bubbleContainer;
        viewGroup.measure(makeMeasureSpec, makeMeasureSpec);
        int measuredWidth = viewGroup.getMeasuredWidth();
        int measuredHeight = viewGroup.getMeasuredHeight();
        viewGroup.layout(0, 0, measuredWidth, measuredHeight);
        // Each call allocates a new bitmap that belongs to the caller. If the measured width or
        // height is 0, Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap createBitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888);
        // Clearing to 0 makes every pixel outside the bubble shape fully transparent.
        createBitmap.eraseColor(0);
        viewGroup.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    public final void setBubbleBackground(Drawable drawable) {
        this.bubbleContainer.setBackgroundDrawable(drawable);
        // A null background removes all padding, so the content starts at the container's edge.
        if (drawable == null) {
            this.bubbleContainer.setPadding(0, 0, 0, 0);
            return;
        }
        Rect rect = new Rect();
        drawable.getPadding(rect);
        // The padding comes from the drawable, which for BubbleDrawable is the mask's padding,
        // keeping the content inside the bubble outline.
        this.bubbleContainer.setPadding(rect.left, rect.top, rect.right, rect.bottom);
    }

    public final void setContent(View view) {
        this.rotationLayout.removeAllViews();
        this.rotationLayout.addView(view);
        View textCandidate = this.rotationLayout.findViewById(R.id.amu_text);
        // The text view is looked up again by its id inside the new content; if none is found it
        // becomes null and render() leaves the text alone.
        this.textView = textCandidate instanceof TextView ? (TextView) textCandidate : null;
    }
}
