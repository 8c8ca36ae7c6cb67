package app.ui;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Hands a removal in the list to its drag-sort fragment.
 */
public final class ValueEventForwarder implements DragSortListView.RemoveListener
{
    public final DragSortFragment owner;

    public ValueEventForwarder(DragSortFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void remove(int which)
    {
        owner.removeItem(which);
    }
}
