package app.icons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;


import com.drarozo.fotoapp.R;

import app.help2.ToolbarIconProvider;

import app.help3.IconFactory;


/**
 * Lookup order: plain icons, then three tinted nearby icons, then theme-tinted toolbar icons, then
 * the primary and fallback providers; the first match wins.
 */
public final class IconLoader extends IconFactory {

	/** the primary icon loader if icon name match */
	public final ToolbarIconProvider primaryLoader;

	/** a fallback provider if no match in primary loader found */
	public final ToolbarIconProvider fallbackLoader;

	/**
	 * Creates an icon loader for the given context
	 *
	 * @param context the context of this loader, must not be <code>null</code>
	 */
	public IconLoader(final Context context) {
		super(context);

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");

		// The two providers differ only by the integer passed; getIcon asks the first one first.
		primaryLoader = new ToolbarIconProvider(context, 1);
		fallbackLoader = new ToolbarIconProvider(context, 2);
	}

	/**
	 * Fetches the icon for the given name.
	 *
	 * @param context the context to use
	 * @param name the name of the icon, may be <code>null</code> or empty
	 *
	 * @return the icon if exists, <code>null</code> otherwise
	 */
	@Override
	public final Drawable getIcon(final Context context, final String name) {

		// Null and empty names return null without touching any loader.
		if (name != null && name.length() != 0) {

			int resId = 0;

			switch (name) {
				//@formatter:off
				case "sun_down": 			  resId = R.drawable.ic_sun_down; 					break;
				case "sun_up": 				  resId = R.drawable.ic_sun_up; 					break;
				case "moon14":   			  resId = R.drawable.ic_moonphase_14; 				break;
				case "evuser":     			  resId = R.drawable.ic_user; 					    break;
				case "evusersel": 			  resId = R.drawable.ic_usersel; 				    break;
                case "starttimer" : 	      resId = R.drawable.ic_start_timer;                break;
				case "nearbyUnpublish":       resId = R.drawable.icon_unpublishButton;          break;
				case "nearbyDisconnect":      resId = R.drawable.icon_disconnectButton;         break;
				case "nearbyConnect":         resId = R.drawable.icon_connectButton;            break;
				case "nearbyUndiscover":      resId = R.drawable.icon_undiscoverButton;         break;
				//@formatter:on

				// the nearby state icons are tinted with the theme's primary dark color
				case "nearbyPublish": {
					// Here the color is resolved before loading, while the other two tinted cases
					// resolve it only for a non-null drawable; the result is the same.
					final TypedValue value = new TypedValue();
					context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
					final int color = value.data;
					final Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.icon_publishButton);
					if (icon != null) {
						// SRC_IN keeps the icon's shape and replaces its color with the theme
						// color.
						icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
					}
					// Returned even when null, so these names never reach the providers.
					return icon;
				}
				case "nearbyDiscover": {
					final Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.icon_discoverButton);
					if (icon != null) {
						final TypedValue value = new TypedValue();
						context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
						final int color = value.data;
						icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
					}
					return icon;
				}
				case "nearbyPublishing": {
					final Drawable icon = androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.icon_publishingStatus);
					if (icon != null) {
						final TypedValue value = new TypedValue();
						context.getTheme().resolveAttribute(R.attr.colorPrimaryDark, value, true);
						final int color = value.data;
						icon.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
					}
					return icon;
				}
			}

			// Zero means the first switch found no match; any Throwable from the first load leads
			// to a retry through ResourcesCompat.getDrawable with the same id.
			if (resId != 0) {
				try {
					return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);

				} catch (final Throwable ignored) {
					// An exception thrown here is not caught and reaches the caller.
					return androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), resId, null);
				}
			}
			int id = 0;

			switch (name) {

				//@formatter:off
				case "reorder_drag_icon": 	 	id = R.drawable.ic_drag_handle; break;
				case "alert":            	 	id = R.drawable.icon_alertButton; break;

				case "myFilters":            	id = R.drawable.icon_myFiltersButtonToolbar; break;
				case "myCameras": 			 	id = R.drawable.icon_myCamerasButtonToolbar; break;
				case "myLenses": 			 	id = R.drawable.icon_myLensesButtonToolbar; break;
				// zenraZo uses the same drawable as myCameras.
				case "zenraZo":           	id = R.drawable.icon_myCamerasButtonToolbar; break;
				case "filter":               	id = R.drawable.icon_filterButtonToolbar; break;

				case "evPresets":          	   	id = R.drawable.icon_evPresetsButtonToolbar; break;
				case "flashm":               	id = R.drawable.icon_flashManualButtonToolbar; break;
				case "exposure": 			 	id = R.drawable.icon_exposureButtonToolbar; break;

				case "flash":           	 	id = R.drawable.icon_flashButtonToolbar; break;
				case "dofrange":           	 	id = R.drawable.icon_dofRangeButtonToolbar; break;
				case "compass":              	id = R.drawable.icon_compassButtonToolbar; break;
				case "fov": 			 	 	id = R.drawable.icon_fovButtonToolbar; break;
				case "fps": 			 	 	id = R.drawable.icon_FpsToolbar; break;

				case "nearbyComms":              id = R.drawable.icon_nearbyCommsButtonToolbar; break;
				case "alarm":              		 id = R.drawable.icon_addAlarmButtonToolbar; break;
				case "mySelvero":			     id = R.drawable.icon_mySelveroButtonToolbar; break;
				case "button_myflashes":		 id = R.drawable.icon_myFlashesButtonToolbar; break;
				case "lightsensor":			     id = R.drawable.icon_lightsensorToolbar; break;

				case "places":					 id = R.drawable.icon_places; break;
				//@formatter:on
			}

			if (id != 0) {
				try {
					// Toolbar ids go through tintedThemeIcon; any Throwable leads to the same
					// ResourcesCompat.getDrawable retry as above.
					return IconFactory.tintedThemeIcon(context, id);

				} catch (final Throwable ignored) {
					return androidx.core.content.res.ResourcesCompat.getDrawable(context.getResources(), id, null);
				}
			}

			// Names unknown to both switches go to the providers; the fallback is asked only when
			// the primary returns null.
			final Drawable drawable = this.primaryLoader.getIcon(context, name);

			if (drawable == null) {

				// not found by the primary loader, try the fallback loader
				final Drawable fallbackDrawable = this.fallbackLoader.getIcon(context, name);

				if (fallbackDrawable == null) {

					// Null here means no source knows the name.
					return null;
				} else {

					return fallbackDrawable;
				}
			} else {

				return drawable;
			}
		} else {
			return null;
		}
	}
}
