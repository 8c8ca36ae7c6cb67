/*
 * Builds a Divider from the theme's android listDivider drawable. build reads the attribute,
 * recycles the TypedArray, wraps the drawable in a TypedHolder, sets orientation 1 with no size
 * override, and hands over the builder's offsetProvider, so every Divider built by one builder
 * shares the same provider. Each build call reads the theme again and returns a new Divider.
 */
package divider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import app.delegates.MultiTypeDelegate;

/* The old build's visibility provider (null checks only); not written here.
import providers.DividerProvider;
*/

import app.support.TypedHolder;

public final class ResourceDividerBuilder extends DividerBuilder {
    public final MultiTypeDelegate offsetProvider;

    public ResourceDividerBuilder(Context context) {
        super();
        /*
        this.provider = new DividerProvider(this, 14);
        */
        this.context = context;
        context.getResources();
        this.offsetProvider = new MultiTypeDelegate(this, 24);
    }

    public final Divider build() {
        Divider result = new Divider();
        result.orientation = 1;
        TypedArray attributes = this.context.obtainStyledAttributes(DividerDecoration.ATTRS);
        Drawable drawable = attributes.getDrawable(0);
        // The drawable has already been taken out, so the TypedArray can be released before it is
        // used.
        attributes.recycle();
        TypedHolder holder = new TypedHolder(result, drawable, 23);
        result.drawableHolder = holder;
        result.sizeOverride = null;
        /*
        result.provider = this.provider;
        */
        result.offsetProvider = this.offsetProvider;
        return result;
    }
}
