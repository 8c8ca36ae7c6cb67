/*
 * Keeps a CrossfadeDrawerLayout's drawerOpened flag in step with the drawer and, on close,
 * restores its crossfade views: the drawer goes back to drawerWidth, oldContent is made opaque and
 * placed on top, and newContent becomes transparent.
 */
package drawer;

import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.crossfadedrawerlayout.view.CrossfadeDrawerLayout;

import drawerlayout.DrawerListener;

public final class CrossfadeDrawerListener implements DrawerListener {
    public final CrossfadeDrawerLayout drawerLayout;

    public CrossfadeDrawerListener(CrossfadeDrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    @Override
    public final void onDrawerStateChanged(int newState) { /* NO-OP */ }

    @Override
    public final void onDrawerSlide(View view, float slideOffset) {
        // Only an offset of exactly 1.0 counts as open, so any partial slide, even one toward
        // opening, sets the flag false.
        boolean drawerOpened = slideOffset == 1.0f;
        this.drawerLayout.drawerOpened = drawerOpened;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        this.drawerLayout.drawerOpened = true;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        /* reset the fixed width of the menu */
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) drawerView.getLayoutParams();
        params.width = this.drawerLayout.drawerWidth;
        drawerView.setLayoutParams(params);

        /* make the oldContent visible again */
        this.drawerLayout.oldContent.setAlpha(1f);
        // Bringing oldContent to the front after the alpha reset makes it draw above newContent
        // again.
        this.drawerLayout.oldContent.bringToFront();

        /* make the newContent invisible */
        this.drawerLayout.newContent.setAlpha(0f);

        this.drawerLayout.drawerOpened = false;
    }
}
