package app.tracks;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * LIFO double-ended queue. Items are inserted into the front of the queue and
 * removed from the front as well.
 */
public final class LifoDeque extends LinkedBlockingDeque {
    /**
     * Inserts item at the front of the deque and returns true upon success. Raises
     * a {@link NullPointerException} if the specified {@code item} is {@code null}
     */
    @Override
    public boolean offer(Object item) {
        // Inserting at the front, like remove, makes the last offered item come out first. For
        // example, offer A, offer B, then remove returns B. A null item throws
        // NullPointerException.
        return this.offerFirst(item);
    }

    /**
     * Removes and returns first item of the deque.
     */
    @Override
    public Object remove() {
        return this.removeFirst();
    }
}
