/*
 * Holds a CelestialDataSet together with the SunCalc instances used for it, with equality, hash
 * and text built from all six fields. riseCalc and setCalc are the only mutable fields, and
 * CalcSetter writes them. The constructor always leaves yesterdayCalc and tomorrowCalc null.
 */
package app.astro;

import app.ephemeris.CelestialDataSet;

import kotlin.jvm.internal.Intrinsics;

public final class TwilightConfig {
    public final CelestialDataSet cd;
    public final SunCalc smcAll;
    public SunCalc riseCalc;
    public SunCalc setCalc;
    public final SunCalc yesterdayCalc;
    public final SunCalc tomorrowCalc;

    public TwilightConfig(final CelestialDataSet cd, final SunCalc smcAll, final SunCalc riseCalc, final SunCalc setCalc) {
        super();
        this.cd = cd;
        this.smcAll = smcAll;
        this.riseCalc = riseCalc;
        this.setCalc = setCalc;
        this.yesterdayCalc = null;
        this.tomorrowCalc = null;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TwilightConfig)) {
            return false;
        }
        final TwilightConfig twilightConfig = (TwilightConfig)o;
        // SunCalc does not override equals, so the calculators compare by identity.
        return Intrinsics.areEqual(this.cd, twilightConfig.cd) && Intrinsics.areEqual(this.smcAll, twilightConfig.smcAll) && Intrinsics.areEqual(this.riseCalc, twilightConfig.riseCalc) && Intrinsics.areEqual(this.setCalc, twilightConfig.setCalc) && Intrinsics.areEqual(this.yesterdayCalc, twilightConfig.yesterdayCalc) && Intrinsics.areEqual(this.tomorrowCalc, twilightConfig.tomorrowCalc);
    }

    @Override
    public final int hashCode() {
        // cd, smcAll, riseCalc and setCalc are dereferenced directly and must be non-null; the two
        // optional fields add 0 when null. The hash follows riseCalc and setCalc, so a config must
        // not have them reassigned while it is stored as a hash key.
        final int hashCode = this.cd.hashCode();
        final int hashCode2 = this.smcAll.hashCode();
        final int hashCode3 = this.riseCalc.hashCode();
        final int hashCode4 = this.setCalc.hashCode();
        SunCalc sunCalc = this.yesterdayCalc;
        int hashCode5 = 0;
        int hashCode6;
        if (sunCalc == null) {
            hashCode6 = 0;
        }
        else {
            hashCode6 = sunCalc.hashCode();
        }
        final SunCalc sunCalc2 = this.tomorrowCalc;
        if (sunCalc2 != null) {
            hashCode5 = sunCalc2.hashCode();
        }
        // Folds the fields with a multiplier of 31 in this order: cd, smcAll, riseCalc, setCalc,
        // yesterdayCalc, tomorrowCalc.
        return (((((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31 + hashCode4) * 31 + hashCode6) * 31) + hashCode5;
    }

    @Override
    public final String toString() {
        final CelestialDataSet cd = this.cd;
        final SunCalc smcAll = this.smcAll;
        final SunCalc riseCalc = this.riseCalc;
        final SunCalc setCalc = this.setCalc;
        final SunCalc yesterdayCalc = this.yesterdayCalc;
        final SunCalc tomorrowCalc = this.tomorrowCalc;
        final StringBuilder sb = new StringBuilder();
        // The text is labelled Conf rather than with the class name.
        sb.append("Conf(cd=");
        sb.append(cd);
        sb.append(", smcAll=");
        sb.append(smcAll);
        sb.append(", riseCalc=");
        sb.append(riseCalc);
        sb.append(", setCalc=");
        sb.append(setCalc);
        sb.append(", yesterdayCalc=");
        sb.append(yesterdayCalc);
        sb.append(", tomorrowCalc=");
        sb.append(tomorrowCalc);
        sb.append(")");
        return sb.toString();
    }
}
