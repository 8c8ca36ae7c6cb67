package app.ui;

import re.ValueListener;

/**
 * Keeps a reference to its drag-sort fragment and declares no methods of its own.
 */
public final class ValueEventForwarder implements ValueListener
{
    public final DragSortFragment owner;

    public ValueEventForwarder(DragSortFragment owner)
    {
        this.owner = owner;
    }
}
