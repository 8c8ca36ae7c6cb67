package itemlisteners;

import listadapter.AdapterItem;
import listadapter.ListItem;

/**
 * Receives the list, the clicked item and its adapter position.
 */
public interface OnItemClickListener {
  /**
   * Called for a click on the item at the given position.
   */
  boolean onItemClick(ListItem listItem, AdapterItem item, int position);
}
