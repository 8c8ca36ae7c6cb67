/*
 * Supplies lock and unlock icons for an image button. Each bitmap is decoded once and cached in a
 * static field that setLockState fills on first use. In night mode each icon gets a light-gray
 * multiply filter, chosen when the icon is made, so a cached icon keeps its tint after a theme
 * change.
 */
package app.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageButton;

import com.drarozo.fotoapp.R;

import kotlin.jvm.internal.Intrinsics;

public abstract class LockIcons
{
    /**
     * Both fields stay null until setLockState first runs, and are then shared by every button.
     */
    public static BitmapDrawable lockedIcon;
    public static BitmapDrawable unlockedIcon;

    static
    {
        new PorterDuffColorFilter(Color.rgb(123, 123, 123), PorterDuff.Mode.MULTIPLY);
    }

    public static BitmapDrawable createLockedIcon(Context context)
    {
        boolean darkMode = UiUtils.isNightMode(context);

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lock_closed));
        if (darkMode)
            drawable.setColorFilter(Color.rgb(200, 200, 200), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    public static BitmapDrawable createUnlockedIcon(Context context)
    {
        boolean darkMode = UiUtils.isNightMode(context);

        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lock_open));
        if (darkMode)
            drawable.setColorFilter(Color.rgb(200, 200, 200), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    public static void setLockState(ImageButton imageButton, boolean locked)
    {
        Context context = imageButton.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "v.context");
        // The first button's context decides the resources and the night-mode tint for both cached
        // icons.
        if (lockedIcon == null)
            lockedIcon = createLockedIcon(context);
        if (unlockedIcon == null)
            unlockedIcon = createUnlockedIcon(context);
        // locked true shows the closed lock and false the open one.
        imageButton.setImageDrawable((locked ?
                lockedIcon :
                unlockedIcon));
    }
}
