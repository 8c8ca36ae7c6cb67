/*
 * Supplies images for Html.fromHtml. Each img source string goes to IconFactory.getIcon, and a
 * found icon is wrapped in a level-list drawable sized to a 32dp square. A null from getIcon is
 * returned as null.
 */
package app.help3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;

import kotlin.jvm.internal.Intrinsics;

public final class HtmlImageGetter implements Html.ImageGetter {

    public final IconFactory owner;

    public final Context context;

    public HtmlImageGetter(IconFactory owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final Drawable getDrawable(String str) {
        IconFactory owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        Drawable icon = owner.getIcon(context, str);
        if (icon != null) {
            LevelListDrawable levelListDrawable = new LevelListDrawable();
            // The level range 0..0 matches a drawable's default level 0, so the icon shows without
            // any setLevel call.
            levelListDrawable.addLevel(0, 0, icon);
            // 32dp converted to pixels, rounded
            int i = (int) ((context.getResources().getDisplayMetrics().density * 32.0f) + 0.5f);
            // Example: density 2.75 gives 88.0 + 0.5 = 88.5, which truncates to 88, so the bounds
            // run from 0,0 to 88,88.
            levelListDrawable.setBounds(0, 0, i, i);
            return levelListDrawable;
        }
        return null;
    }
}
