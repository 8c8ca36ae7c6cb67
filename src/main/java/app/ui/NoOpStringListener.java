package app.ui;

import coroutines.Preconditions;

/**
 * Takes an id and ignores it; a null id is still rejected.
 */
public final class NoOpStringListener implements StringCallback
{
    @Override
    public final void onValue(String id)
    {
        Preconditions.checkParameter(id, "id");
    }
}
