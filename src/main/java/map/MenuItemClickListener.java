package map;

import android.view.View;

import com.drarozo.android.fw.tracking.ui.map.MapFragment;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

/**
 * A button of a map screen's floating action menu: closes the menu, then runs the map action. Kind
 * 2 is the clear button, which removes the markers and lines from the map (MapAction 1).
 */
public final class MenuItemClickListener implements View.OnClickListener {
    public final MapFragment fragment;
    public final FloatingActionsMenu menu;
    public final int kind;

    public MenuItemClickListener(MapFragment fragment, FloatingActionsMenu menu, int kind) {
        this.fragment = fragment;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (menu != null) {
            menu.collapse();
        }
        if (kind == 2) {
            fragment.mapExecutor.execute(new MapAction(fragment, 1));
        }
    }
}
