/*
 * Converts lengths between meters and the unit stored in the default shared preferences under
 * pref_key_units_of_measurement. fromMeters divides by the unit's length in meters and toMeters
 * multiplies by it, so the two undo each other. Meter and none pass the value through unchanged.
 */
package app.camera;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class UnitConverter {
    public static double fromMeters(LengthUnit unit, double meters) {
        int iOrdinal = unit.ordinal();
        // Ordinal 1 is centimeter, 2 is feet and 3 is inch; any other ordinal returns meters
        // unchanged. Example: 2 m in feet is 2 / 0.3048 ≈ 6.56.
        if (iOrdinal == 1) {
            return meters / 0.01d;
        }
        if (iOrdinal == 2) {
            return meters / 0.3048d;
        }
        if (iOrdinal != 3) {
            return meters;
        }
        return meters / 0.0254d;
    }

    public static LengthUnit getUnit(Context context) {
        String string = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_units_of_measurement", "");
        // A missing or unrecognized setting falls back to meter.
        if (Intrinsics.areEqual("Meter", string)) {
            return LengthUnit.meter;
        }
        if (Intrinsics.areEqual("Feet", string)) {
            return LengthUnit.feet;
        }
        if (Intrinsics.areEqual("Centimeter", string)) {
            return LengthUnit.centimeter;
        }
        if (Intrinsics.areEqual("Inch", string)) {
            return LengthUnit.inch;
        }
        return LengthUnit.meter;
    }

    public static double fromMetersFor(Context context, double meters) {
        Intrinsics.checkNotNullParameter(context, "context");
        return fromMeters(getUnit(context), meters);
    }

    public static double toMetersFor(Context context, double otherUnit) {
        Intrinsics.checkNotNullParameter(context, "context");
        return toMeters(getUnit(context), otherUnit);
    }

    public static double toMeters(LengthUnit unit, double otherUnit) {
        int iOrdinal = unit.ordinal();
        if (iOrdinal == 1) {
            return otherUnit * 0.01d;
        }
        if (iOrdinal == 2) {
            return otherUnit * 0.3048d;
        }
        if (iOrdinal != 3) {
            return otherUnit;
        }
        // Example: 12 inch is 12 × 0.0254 = 0.3048 m.
        return otherUnit * 0.0254d;
    }
}
