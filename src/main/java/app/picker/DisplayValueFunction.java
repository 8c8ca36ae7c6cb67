/*
 * Supplies a chip's display text by passing the shared TimezoneChipPresenter.timezoneList to the
 * selector function. Mode 0 returns the selector's result as is, including null, while any other
 * mode replaces a null result with a list entry. Both paths throw if the list has not been built
 * yet, so TimezoneChipPresenter.show must have run first.
 */
package app.picker;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class DisplayValueFunction extends Lambda implements Function0 {
    public final int mode;
    public final Function1 selector;

    /**
     * super(0) gives the Kotlin Lambda base an arity of zero, matching Function0.
     */
    public DisplayValueFunction(int mode, Function1 selector) {
        super(0);
        this.mode = mode;
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Function1 fn = this.selector;
        switch (mode) {
            // The result is cast to String, so the selector must return a String or null; null
            // reaches the caller unchanged.
            case 0: {
                ArrayList timezoneList = TimezoneChipPresenter.timezoneList;
                if (timezoneList != null) {
                    return (String) fn.invoke(timezoneList);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("timezoneList");
                    throw null;
                }
            }
            default: {
                CharSequence result = null;
                ArrayList timezoneList = TimezoneChipPresenter.timezoneList;
                if (timezoneList != null) {
                    result = (String) fn.invoke(timezoneList);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("timezoneList");
                    throw null;
                }
                CharSequence charSequenceResult = result;


                // Other modes fall back to the entry at defaultIndex, the undefined-timezone label
                // at the start of the list.
                if (charSequenceResult == null) {

                    ArrayList timezoneList1 = TimezoneChipPresenter.timezoneList;
                    if (timezoneList1 != null) {
                        charSequenceResult = (CharSequence) timezoneList1.get(TimezoneChipPresenter.defaultIndex);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("timezoneList");
                        throw null;
                    }
                }
                return charSequenceResult;
            }
        }
    }
}
