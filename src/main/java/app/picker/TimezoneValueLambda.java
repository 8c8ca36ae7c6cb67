/*
 * Three shared instances are built once when the class loads, and the kind field decides what
 * invoke returns. DialogActionHandler hands noOpInstance or dismissInstance to a selection
 * callback, so running either has no effect.
 */
package app.picker;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Shared no-argument actions. Kinds 0 and 1 do nothing and return Unit.INSTANCE. Kind 2 returns the
 * timezoneList entry at defaultIndex, as a one-item list.
 */
public final class TimezoneValueLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0
{
    public static final TimezoneValueLambda dismissInstance;
    public static final TimezoneValueLambda noOpInstance;
    public static final TimezoneValueLambda timezoneInstance;
    public final int kind;

    static {
        noOpInstance = new TimezoneValueLambda(0);
        dismissInstance = new TimezoneValueLambda(1);
        timezoneInstance = new TimezoneValueLambda(2);
    }

    public TimezoneValueLambda(int kind)
    {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke()
    {
        Unit o = Unit.INSTANCE;
        int kind = this.kind;
        switch (kind) {
            default:
                // Reached for kind 2 and for any kind other than 0 or 1. The list and index are
                // read at call time, so the result follows their current values. An unset list
                // throws, and an index outside the list fails in get.
                ArrayList arrayList = TimezoneChipPresenter.timezoneList;
                if (arrayList == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("timezoneList");
                    throw null;
                }
                return java.util.Collections.singletonList(arrayList.get(TimezoneChipPresenter.defaultIndex));
            case 0:
            case 1:
                return o;
        }
    }
}
