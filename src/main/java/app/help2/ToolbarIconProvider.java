/*
 * Resolves toolbar icon keys to drawables, and kind chooses the key table. Kind 0 always defers to
 * IconFactory, kind 1 adds timelapse icons, and any other kind adds tracking, map and file icons.
 * Null or empty keys give null in every kind. Keys matched in a table get a tinted drawable, and
 * unmatched keys fall through to the superclass lookup.
 */
package app.help2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;

import app.help3.IconFactory;

public final class ToolbarIconProvider extends IconFactory {
    public final int kind;

    public ToolbarIconProvider(Context context, int i) {
        super(context);
        this.kind = i;
        // Context is null-checked only for kinds 1 and 2; other kinds get no check here.
        if (i != 1) {
            if (i != 2) {
                return;
            }
            Intrinsics.checkNotNullParameter(context, "context");
            return;
        }
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final Drawable getIcon(Context context, String key) {
        Drawable resolved = null;
        switch (this.kind) {
            case 0:
                // Kind 0 has no table of its own, so every non-empty key goes straight to the
                // superclass.
                resolved = key == null || key.length() == 0 ? null : super.getIcon(context, key);
                break;
            case 1:
                if (key != null && key.length() != 0) {
                    int resId = 0;
                    // In kind 1 only the three timelapse keys map locally, so a key such as
                    // "places" goes to the superclass here.
                    switch (key) {
                        case "timelapse":
                            resId = R.drawable.icon_TimeLapseToolbar;
                            break;
                        case "timelapse_storage":
                            resId = R.drawable.icon_Storage;
                            break;
                        case "timelapse_image":
                            resId = R.drawable.icon_Image;
                            break;
                    }
                    // resId stays 0 for unmatched keys, which selects the superclass lookup;
                    // matched keys get a theme-tinted icon.
                    resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                }
                break;
            default:
                if (key != null && key.length() != 0) {
                    int resId = 0;
                    switch (key) {
                        // The stop and start tracking icons are tinted with fixed colour resources
                        // rather than the theme tint that the other keys use.
                        case "tracking_stop":
                            resId = R.drawable.icon_fab_tracking_stop;
                            resolved = IconFactory.tintedIcon(context, resId, R.color.trackingButtonStop);
                            break;
                        case "on_map":
                            resId = R.drawable.icon_button_track_on_map;
                            resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                            break;
                        // For example, "places" resolves to icon_placesButtonToolbar with the
                        // theme tint.
                        case "places":
                            resId = R.drawable.icon_placesButtonToolbar;
                            resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                            break;
                        case "icon_loadFile":
                            resId = R.drawable.icon_load_file;
                            resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                            break;
                        case "icon_currentLocation":
                            resId = R.drawable.icon_currentLocationButton;
                            resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                            break;
                        case "tracking_start":
                            resId = R.drawable.icon_fab_tracking_start;
                            resolved = IconFactory.tintedIcon(context, resId, R.color.trackingButtonStartTriangle);
                            break;
                        case "track_refresh":
                            resId = R.drawable.icon_button_track_refresh_map;
                            resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                            break;
                        case "track_import":
                            resId = R.drawable.ic_import_black_24dp;
                            resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                            break;
                        // Unlisted keys leave resId at 0, so they fall back to super.getIcon, as
                        // do the timelapse keys in this kind.
                        default:
                            resolved = (resId != 0) ? IconFactory.tintedThemeIcon(context, resId) : super.getIcon(context, key);
                            break;
                    }
                }
                break;
        }
        return resolved;
    }
}
