package app.ui2;

import androidx.recyclerview.widget.f_2;

import h2.g_2;
import h2.p0_2;
import h2.q0_2;

/**
 * Base adapter to render list items
 *
 */
public abstract class ItemListAdapter extends f_2 {

	/** Differ that does the list calculation */
	public final g_2 differ;

	/** Creates a new item list adapter */
	public ItemListAdapter() {
		super();

		final ItemDiffCallback diffCallback = new ItemDiffCallback();

		final q0_2 callback = new q0_2(this, 0);

		differ = new g_2(this, diffCallback);

		// The callback is added to the differ's list only after the differ exists.
		differ.d.add(new h2.c_2(callback));
	}

	/**
	 * Fetches an item at the given index
	 *
	 * @param position the position in it's list
	 */
	public final Object itemAt(final int position) {

		final g_2 differ = this.differ;

		final p0_2 currentItems = differ.f;

		final p0_2 previousItems = differ.e;

		// The current list always wins; the previous list is read only when there is no current
		// one.
		if (currentItems != null) {
			return currentItems.d.get(position);

		} else if (previousItems == null) {
			// Neither list present means the adapter holds no items, so every position is invalid.
			throw new IndexOutOfBoundsException("Item count is zero, getItem() call is invalid");

		} else {
			// Unlike the current list, the previous list is passed the position through q before
			// the read.
			previousItems.q(position);
			return previousItems.d.get(position);
		}
	}
}
