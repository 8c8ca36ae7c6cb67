package app.ui;

import android.view.View;

/**
 * Applies the typed value of a BoundEditText when its field loses focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener
{
    public final BoundEditText owner;

    public FocusChangeListener(BoundEditText owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        if (!hasFocus) {
            owner.applyValue();
        }
    }
}
