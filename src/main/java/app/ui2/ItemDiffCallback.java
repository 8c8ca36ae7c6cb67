package app.ui2;

import o2.x_2;

import app.viewmodel.Predicate;

import coroutines.g_2;

/**
 * Comparator of items in a list
 */
public final class ItemDiffCallback extends x_2 {

    /**
     * Content check delegates to the old item's test, so the result follows Predicate's own rule;
     * a non-Predicate item fails the cast.
     */
    @Override
    public final boolean d(final Object oldItem, final Object newItem) {

        final Predicate oldEntry = (Predicate) oldItem;
        final Predicate newEntry = (Predicate) newItem;

        g_2.m(oldEntry, "oldItem");
        g_2.m(newEntry, "newItem");

        return oldEntry.test(newEntry);
    }

    /**
     * Item check compares the two items with g_2.f rather than with test.
     */
    @Override
    public final boolean b(final Object oldItem, final Object newItem) {

        final Predicate oldEntry = (Predicate) oldItem;
        final Predicate newEntry = (Predicate) newItem;

        g_2.m(oldEntry, "oldItem");
        g_2.m(newEntry, "newItem");

        return g_2.f(oldEntry, newEntry);
    }
}
