package divider;

import android.content.Context;

/* The old build's visibility provider (null checks only); not written here.
import providers.DividerProvider;
*/

/**
 * Carries the context and provider that a concrete builder passes on to the divider it builds.
 */
public abstract class DividerBuilder {
    public Context context;
    /*
    public DividerProvider provider;
    */
}
