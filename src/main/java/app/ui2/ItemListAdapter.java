package app.ui2;

import androidx.paging.AsyncPagedListDiffer;
import androidx.recyclerview.widget.RecyclerView;

/* Paging internals of the old build (h2.p0_2 list, h2.q0_2 listener): the served AsyncPagedListDiffer does this work.
import h2.p0_2;
import h2.q0_2;
*/

/**
 * Base adapter to render list items
 *
 */
public abstract class ItemListAdapter extends RecyclerView.Adapter {

	/** Differ that does the list calculation */
	public final AsyncPagedListDiffer differ;

	/** Creates a new item list adapter */
	public ItemListAdapter() {
		super();

		final ItemDiffCallback diffCallback = new ItemDiffCallback();

		/* The differ's own list listener (q0_2) is part of the served AsyncPagedListDiffer.
		final q0_2 callback = new q0_2(this, 0);
		*/

		differ = new AsyncPagedListDiffer(this, diffCallback);

		// The callback is added to the differ's list only after the differ exists.
		/*
		differ.d.add(new h2.c_2(callback));
		*/
	}

	/**
	 * Fetches an item at the given index
	 *
	 * @param position the position in it's list
	 */
	public final Object itemAt(final int position) {
		// AsyncPagedListDiffer.getItem reads the current list, or the snapshot while none is set.
		return differ.getItem(position);
		/* The same lookup on the old build's differ fields:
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
		*/
	}

	@Override
	public int getItemCount() {
		return differ.getItemCount();
	}
}
