/*
 * Tells the list differ how to compare cards: identity through BaseCard.test, unchanged contents
 * through equals.
 */
package app.startup;

public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.ItemCallback {
  public static final ItemDiffCallback DIFF = new ItemDiffCallback();

  @Override
  public final boolean areContentsTheSame(Object oldItem, Object newItem) {
    return ((BaseCard)oldItem).equals((BaseCard)newItem);
  }

  @Override
  public final boolean areItemsTheSame(Object oldItem, Object newItem) {
    return ((BaseCard)oldItem).test((BaseCard)newItem);
  }
}
