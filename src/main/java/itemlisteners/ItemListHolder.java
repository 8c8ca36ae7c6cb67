/*
 * Adds an untyped, mutable item list to the inherited adapter reference.
 */
package itemlisteners;

import java.util.List;

public final class ItemListHolder extends AdapterHolder {
  public List items;
}
