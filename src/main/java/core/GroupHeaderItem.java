package core;

import app.core4.BaseActionItem;

/**
 * The header of a group of start-screen actions: its title and icon, with no action of its own.
 */
public final class GroupHeaderItem extends BaseActionItem {
    public GroupHeaderItem(Integer titleRes, Integer iconRes) {
        super(null, iconRes, titleRes, null);
    }
}
