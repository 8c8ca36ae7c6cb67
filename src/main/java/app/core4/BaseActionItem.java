package app.core4;

import android.view.View;

import app.startup.StartupCardItem;

/**
 * An action of the start screen with the icon, label and click handler it is shown with.
 */
public class BaseActionItem {
    public final StartupCardItem action;
    public final Integer iconRes;
    public final int labelRes;
    public final View.OnClickListener clickHandler;

    public BaseActionItem(StartupCardItem action, Integer iconRes, int labelRes, View.OnClickListener clickHandler) {
        this.action = action;
        this.iconRes = iconRes;
        this.labelRes = labelRes;
        this.clickHandler = clickHandler;
    }
}
