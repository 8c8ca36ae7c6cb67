/*
 * Compares Predicate list items for DiffUtil: their contents are the same when the old item's test
 * accepts the new one. Each method casts both items to Predicate, so any other item type throws
 * ClassCastException.
 */
package app.ui2;

import androidx.recyclerview.widget.DiffUtil;

import app.viewmodel.Predicate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Comparator of items in a list
 */
public final class ItemDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(final Object oldItem, final Object newItem) {

        final Predicate oldEntry = (Predicate) oldItem;
        final Predicate newEntry = (Predicate) newItem;

        // A null item passes the cast and is rejected here with an exception.
        Intrinsics.checkNotNullParameter(oldEntry, "oldItem");
        Intrinsics.checkNotNullParameter(newEntry, "newItem");

        // Only the old entry's test is called, so swapping the two items may give a different
        // answer.
        return oldEntry.test(newEntry);
    }

    /**
     * Item check compares the two items with areEqual rather than with test.
     */
    @Override
    public final boolean areItemsTheSame(final Object oldItem, final Object newItem) {

        final Predicate oldEntry = (Predicate) oldItem;
        final Predicate newEntry = (Predicate) newItem;

        Intrinsics.checkNotNullParameter(oldEntry, "oldItem");
        Intrinsics.checkNotNullParameter(newEntry, "newItem");

        return Intrinsics.areEqual(oldEntry, newEntry);
    }
}
