/*
 * Copies the edit field's contents into the owner's text field after each change. The
 * before-change and on-change hooks only check their argument.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

public final class TextChangedWatcher implements TextWatcher
{
    public final BoundEditText owner;

    public TextChangedWatcher(BoundEditText owner)
    {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        Intrinsics.checkNotNullParameter(s, "s");
        String valueFromView = s.toString();
        BoundEditText boundEditText = owner;
        // Only the field is written here. Applying the value is done separately, for example by
        // applyValue from the editor action listener.
        boundEditText.text = valueFromView;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
