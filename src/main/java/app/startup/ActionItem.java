/*
 * Pairs a startup card item, icon, label and click handler, all passed to the base item, with an
 * extra class reference for callers.
 */
package app.startup;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.core4.BaseActionItem;

public final class ActionItem extends BaseActionItem {

    public ActionItem(StartupCardItem startupCardItem, Integer iconRes, int labelRes, View.OnClickListener clickHandler, Class itemClass) {
        super(startupCardItem, iconRes, labelRes, clickHandler);
        // The null check runs only after the super call, so a null item has already reached the
        // base constructor.
        Intrinsics.checkNotNullParameter(startupCardItem, "action");
        this.itemClass = itemClass;
    }

    public final Class itemClass;
}
