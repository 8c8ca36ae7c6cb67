/*
 * Map item that resolves its marker icon lazily and caches the result. The icon can come from a
 * ready-made descriptor, a bitmap, a drawable resource id, or a default marker. Subclasses set the
 * bitmap or resource fields before the first lookup.
 */
package app.cluster2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;


import app.core3.DrawableUtils;
import app.core3.ImageUtils;


import com.google.android.gms.maps.model.LatLng;

import app.core3.DateUtils2;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;


import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.maps.model.BitmapDescriptor;

import com.google.maps.android.clustering.ClusterItem;

public abstract class MarkerItem implements ClusterItem {
    public Float _anchorU;
    public Float _anchorV;
    public Bitmap _icon;
    public BitmapDescriptor _iconDescriptor;
    public Integer _iconResId;
    public final LatLng pos;

    public MarkerItem(final LatLng pos) {
        Intrinsics.checkNotNullParameter((Object)pos, "pos");
        this.pos = pos;
    }

    /**
     * Tries sources in order: cached descriptor, bitmap, resource id, default. The first source
     * that yields a value is stored in _iconDescriptor, so later field changes have no effect.
     */
    public final BitmapDescriptor getIconDescriptor(final Context context) {
        Intrinsics.checkNotNullParameter((Object)context, "context");
        final BitmapDescriptor iconDescriptor = this._iconDescriptor;
        if (iconDescriptor != null) {
            return iconDescriptor;
        }
        final Bitmap icon = this._icon;
        if (icon != null) {
            return this._iconDescriptor = BitmapDescriptorFactory.fromBitmap(icon);
        }
        final Integer iconResId = this._iconResId;
        if (iconResId != null) {
            final DrawableUtils companion = ImageUtils.Companion;
            final int intValue = iconResId;
            companion.getClass();
            // A resource that yields no drawable makes checkNotNull below throw.
            final Drawable drawable = DateUtils2.getDrawable(context, intValue);
            Intrinsics.checkNotNull(drawable);
            // The rendered bitmap is cached in _icon as well as wrapped in the descriptor.
            return this._iconDescriptor = BitmapDescriptorFactory.fromBitmap(this._icon = DrawableUtils.toBitmap(drawable));
        }
        // No bitmap or resource: fall back to the default marker with hue 120
        final BitmapDescriptor defaultDescriptor;
        defaultDescriptor = BitmapDescriptorFactory.defaultMarker(120.0F);
        this._iconDescriptor = defaultDescriptor;
        return defaultDescriptor;
    }

    @Override
    public LatLng getPosition() {
        return pos;
    }

    /**
     * Null leaves the z-index unspecified.
     */
    @Override
    public Float getZIndex() {
        return null;
    }
}
