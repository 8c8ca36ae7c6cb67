package divider;

import android.content.Context;

import providers.DividerProvider;

/**
 * Carries the context and provider that a concrete builder passes on to the divider it builds.
 */
public abstract class DividerBuilder {
    public Context context;
    public DividerProvider provider;
}
