/*
 * Relays child add and remove events to the listener in the layout's P field, and skips the relay
 * when that field is null. On a removal it first calls u(2) on the layout.
 */
package app.util2;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorChangeListener implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout layout;

    public CoordinatorChangeListener(final CoordinatorLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onChildViewAdded(final View view, final View view2) {
        final ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.layout.P;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(view, view2);
        }
    }

    @Override
    public final void onChildViewRemoved(final View view, final View view2) {
        final CoordinatorLayout layout = this.layout;
        // u(2) runs before the relay, so the layout has handled the removal before the outer
        // listener is told.
        layout.u(2);
        final ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = layout.P;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(view, view2);
        }
    }
}
