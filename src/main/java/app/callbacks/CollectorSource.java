/*
 * A source that collects through a two-argument function and exposes a DataFlow context.
 */
package app.callbacks;

import flows.DataFlow;
import kotlin.jvm.functions.Function2;
import suspension.SuspendHandle;

public interface CollectorSource {
    Object collect(Function2 function, SuspendHandle handle);

    DataFlow getContext();
}
