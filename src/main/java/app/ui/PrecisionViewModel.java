/*
 * ViewModel whose view state is made lazily as live data that starts at the long 0.
 */
package app.ui;

import lazy.LazyValue;

public final class PrecisionViewModel extends androidx.lifecycle.ViewModel
{
    public final LazyValue viewState = new LazyValue(ZeroLongLiveDataFactory.instance);
}
