package app.startup;

/**
 * Both callbacks cast their arguments to BaseCard; other item types throw.
 */
public final class ItemDiffCallback extends o2.x_2 {
  public static final ItemDiffCallback DIFF = new ItemDiffCallback();

  @Override
  public final boolean b(Object oldItem, Object newItem) {
    return ((BaseCard)oldItem).equals((BaseCard)newItem);
  }

  @Override
  public final boolean d(Object oldItem, Object newItem) {
    return ((BaseCard)oldItem).test((BaseCard)newItem);
  }
}
