/*
 * Base for map items built from an Android Location: its latitude and longitude become the item
 * position, and the icon comes from a drawable resource.
 */
package app.cluster2;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

public abstract class LocationItem extends TitledItem {
    public final String description;

    public LocationItem(final Location location, final String title, final String description, final int iconResId) {
        super(new LatLng(location.getLatitude(), location.getLongitude()), title);
        Intrinsics.checkNotNullParameter((Object)location, "location");
        this.description = description;
        // Clearing the bitmap makes getIconDescriptor use the resource id path.
        this._icon = null;
        this._iconResId = Integer.valueOf(iconResId);
    }
}
