package itemlisteners;

import listadapter.ExpandableAdapter;

/**
 * Base holder for an expandable adapter; the field is public and reassignable.
 */
public abstract class AdapterHolder {
  public ExpandableAdapter adapter;
}
