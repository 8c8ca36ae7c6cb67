/*
 * Kotlin one-argument function object that serves two roles for a location detail fragment, chosen
 * by action. Action 0 returns the current timezone id of the fragment's location. Any other action
 * applies a timezone id string and refreshes the display.
 */
package app.location;

import java.time.ZoneId;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class TimezoneChangeHandler extends Lambda implements Function1 {
    public final int action;
    public final LocationInfoDetailFragment fragment;

    public TimezoneChangeHandler(LocationInfoDetailFragment locationInfoDetailFragment, int i) {
        // Declares arity 1 to the Kotlin Lambda base.
        super(1);
        this.action = i;
        this.fragment = locationInfoDetailFragment;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        int i = this.action;
        LocationInfoDetailFragment locationInfoDetailFragment = this.fragment;
        switch (i) {
            case 0:
                // The list argument must be non-null but is otherwise ignored; the result is null
                // when no zone is set.
                Intrinsics.checkNotNullParameter((List) obj, "<anonymous parameter 0>");
                ZoneId zoneId = locationInfoDetailFragment.locationInfo.getZone();
                return zoneId != null ? zoneId.getId() : null;
            default:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "timezoneId");
                // An unknown or malformed id such as "Not/AZone" makes ZoneId.of throw. The
                // exception is discarded, the previous zone is kept and the display is still
                // refreshed.
                try {
                    locationInfoDetailFragment.locationInfo.setZone(ZoneId.of(str));
                } catch (Exception unused) {
                }
                LocationInfoDetailFragment.Companion companion = LocationInfoDetailFragment.Companion;
                locationInfoDetailFragment.updateTimezoneDisplay(true);
                return Unit.INSTANCE;
        }
    }
}
