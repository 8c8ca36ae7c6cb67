/*
 * An abstract base that holds a mutable FastAdapter reference for subclasses.
 */
package itemlisteners;

import com.mikepenz.fastadapter.FastAdapter;

public abstract class AdapterHolder {
  public FastAdapter adapter;
}
