/*
 * Stores a SunCalc into one of two fields of a TwilightConfig, chosen by a mode fixed at
 * construction. The object is a one-argument Kotlin function: callers pass the SunCalc to invoke,
 * which casts it, hands it to assign and returns Unit.
 */
package app.astro;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class CalcSetter extends Lambda implements Function1 {
    /**
     * Modes 0 and 2 select riseCalc; 1 and every other value select setCalc.
     */
    public final int mode;
    public final TwilightConfig config;

    public CalcSetter(final TwilightConfig config, final int mode) {
        super(1);
        this.mode = mode;
        this.config = config;
    }

    /**
     * A null calc is rejected before the write, and config.getClass() fails on a null config, so
     * neither field is ever set to null here.
     */
    public final void assign(final SunCalc calc) {
        final int mode = this.mode;
        final TwilightConfig config = this.config;
        switch (mode) {
            case 0: {
                Intrinsics.checkNotNullParameter(calc, "it");
                config.getClass();
                config.riseCalc = calc;
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(calc, "it");
                config.getClass();
                config.setCalc = calc;
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(calc, "it");
                config.getClass();
                config.riseCalc = calc;
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(calc, "it");
                config.getClass();
                config.setCalc = calc;
                return;
            }
        }
    }

    @Override
    public final Object invoke(final Object o) {
        final Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                this.assign((SunCalc)o);
                return unit;
            case 1:
                this.assign((SunCalc)o);
                return unit;
            case 2:
                this.assign((SunCalc)o);
                return unit;
            default:
                this.assign((SunCalc)o);
                return unit;
        }
    }
}
