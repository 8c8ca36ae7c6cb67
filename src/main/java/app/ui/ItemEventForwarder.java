package app.ui;

import com.mobeta.android.dslv.DragSortListView;

/**
 * Hands a finished drag of the list to its drag-sort fragment.
 */
public final class ItemEventForwarder implements DragSortListView.DropListener
{
    public final DragSortFragment owner;

    public ItemEventForwarder(DragSortFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void drop(int from, int to)
    {
        owner.moveItem(from, to);
    }
}
