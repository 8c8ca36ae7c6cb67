package itemlisteners;

import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.IItem;

/**
 * Receives the list, the clicked item and its adapter position.
 */
public interface OnItemClickListener {
  /**
   * Called for a click on the item at the given position.
   */
  boolean onItemClick(IAdapter listItem, IItem item, int position);
}
