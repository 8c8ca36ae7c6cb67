package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Scroll listener of a list with a floating action button over it (kind 2): the button hides
 * while the list scrolls down and comes back when it scrolls up.
 */
public final class ViewClickListener extends RecyclerView.OnScrollListener {
    public final View view;
    public final int kind;

    public ViewClickListener(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind != 2 || !(view instanceof FloatingActionButton)) {
            return;
        }
        FloatingActionButton fab = (FloatingActionButton) view;
        if (dy > 0) {
            fab.hide();
        } else if (dy < 0) {
            fab.show();
        }
    }
}
