/*
 * Editor action listener shared by two owners, chosen by mode. Mode 0 treats the target as a
 * BoundEditText and calls applyValue on the keyboard's Done or Next action, or on the key-down
 * event of an action-id-0 key event. Other modes treat the target as a FocalLengthController and
 * apply the same return rules. Every path returns false except a key event that is not
 * ACTION_DOWN, which returns true.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.exposure.FocalLengthController;

import java.util.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class ImeActionListener implements TextView.OnEditorActionListener
{
    public final int mode;
    public final Observer target;

    public ImeActionListener(Observer target, int mode)
    {
        this.mode   = mode;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        Observer bindingOwner = target;
        switch (mode) {
            case 0:
                BoundEditText editText = (BoundEditText)bindingOwner;
                Intrinsics.checkNotNullParameter(editText, "this$0");

                // With no key event the call comes from the soft keyboard's action button, so only
                // IME_ACTION_DONE and IME_ACTION_NEXT go on to apply the value.
                if (event == null) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                        case EditorInfo.IME_ACTION_NEXT:
                            break;
                        default:
                            return false;
                    }
                } else
                if (actionId != 0) {
                    // With a key event, only action id 0 (IME_NULL) is handled.
                    return false;
                }
                else if (!(event.getAction() == KeyEvent.ACTION_DOWN))
                    return true;

                editText.applyValue();
                // Returning false after applying lets the default editor action still run, such as
                // moving focus on Next.
                return false;
            default:
                FocalLengthController controller = (FocalLengthController)bindingOwner;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                if (event != null)
                {
                    if (actionId != 0)
                        return false;
                    else
                    if (event.getAction() != KeyEvent.ACTION_DOWN)
                        return true;
                } else
                 if (actionId != 5 && actionId != 6)
                    return false;
                /* FocalLengthController commits its input through its own editor action listener; applyInput is private there.
                controller.applyInput();
                */
                return false;
        }
    }
}
