/*
 * Map item shown with the place-pin drawable tinted in a caller-given color, with the result
 * pre-rendered to a bitmap.
 */
package app.cluster2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import app.ui.UiUtils;

import com.google.android.gms.maps.model.LatLng;
import com.drarozo.fotoapp.R;

import app.core3.DateUtils2;

public abstract class PlaceItem extends TitledItem {
    public PlaceItem(final LatLng latLng, final Context context, final String title, final int colorFilter) {
        super(latLng, title);
        this._icon = null;
        this._iconResId = Integer.valueOf(R.drawable.ic_place_black_24dp);
        final Drawable drawable = DateUtils2.getDrawable(context, R.drawable.ic_place_black_24dp);
        // If the drawable cannot be loaded, _icon stays null and getIconDescriptor falls back to
        // the resource id.
        if (drawable == null) {
            return;
        }
        // SRC_ATOP recolors only the drawable's opaque pixels, so the pin shape is kept.
        drawable.setColorFilter(colorFilter, PorterDuff.Mode.SRC_ATOP);
        this._icon = UiUtils.drawableToBitmap(drawable);
    }
}
