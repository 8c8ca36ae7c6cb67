package app.cluster2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import androidx.fragment.app.b0_2;

import app.core3.DrawableUtils;
import app.core3.ImageUtils;

import checks.Checks;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.model.LatLng;

import compat.DateUtils2;

import descriptors.InviteState;

import dynamic.ObjectWrapper;

import coroutines.Preconditions;

import mapmodel.BitmapDescriptorWrapper;

import clustering.ClusterItem;

/**
 * Base map item. Its icon descriptor is built on first use and then cached, so later changes to
 * _icon or _iconResId are ignored.
 */
public abstract class MarkerItem implements ClusterItem {
    public Float _anchorU;
    public Float _anchorV;
    public Bitmap _icon;
    public BitmapDescriptorWrapper _iconDescriptor;
    public Integer _iconResId;
    public final LatLng pos;

    public MarkerItem(final LatLng pos) {
        Preconditions.checkNotNullParameter((Object)pos, "pos");
        this.pos = pos;
    }

    /**
     * The icon is resolved in this order: cached descriptor, bitmap, drawable resource, default
     * marker. Whichever path is taken, its result is cached.
     */
    public final BitmapDescriptorWrapper getIconDescriptor(final Context context) {
        Preconditions.checkNotNullParameter((Object)context, "context");
        final BitmapDescriptorWrapper iconDescriptor = this._iconDescriptor;
        if (iconDescriptor != null) {
            return iconDescriptor;
        }
        final Bitmap icon = this._icon;
        if (icon != null) {
            return this._iconDescriptor = InviteState.fromBitmap(icon);
        }
        final Integer iconResId = this._iconResId;
        if (iconResId != null) {
            final DrawableUtils companion = ImageUtils.Companion;
            final int intValue = iconResId;
            companion.getClass();
            final Drawable drawable = DateUtils2.getDrawable(context, intValue);
            // A resource that doesn't resolve stops here instead of falling through to the default
            // marker.
            Preconditions.checkNotNull(drawable);
            // The converted bitmap is also kept in _icon.
            return this._iconDescriptor = InviteState.fromBitmap(this._icon = DrawableUtils.toBitmap(drawable));
        }
        // No bitmap or resource: fall back to the default marker with hue 120
        final BitmapDescriptorWrapper defaultDescriptor;
        try {
            final zzi factory = InviteState.descriptorFactory;
            // The descriptor factory must be set up before the first default marker is built.
            Checks.checkNotNull(factory, "IBitmapDescriptorFactory is not initialized");
            final ObjectWrapper wrapper = factory.zze(120.0F);
            defaultDescriptor = new BitmapDescriptorWrapper(wrapper);
        }
        catch (final RemoteException ex) {
            throw new b0_2(ex);
        }
        this._iconDescriptor = defaultDescriptor;
        return defaultDescriptor;
    }
}
