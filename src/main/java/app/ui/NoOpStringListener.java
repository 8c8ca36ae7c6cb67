/*
 * String callback that only checks that the id is not null and does nothing else.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpStringListener implements StringCallback
{
    @Override
    public final void onValue(String id)
    {
        Intrinsics.checkNotNullParameter(id, "id");
    }
}
