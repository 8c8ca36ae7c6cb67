package app.ui;

import re.ItemListener;

/**
 * Keeps a reference to its drag-sort fragment and declares no methods of its own.
 */
public final class ItemEventForwarder implements ItemListener
{
    public final DragSortFragment owner;

    public ItemEventForwarder(DragSortFragment owner)
    {
        this.owner = owner;
    }
}
