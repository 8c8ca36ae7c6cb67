package app.ephemeris3;

import app.ephemeris.EphemerisManager;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Update filter of the location chip: only changes of the EphemerisManager (a new place) refresh
 * it. The second argument is ignored.
 */
public final class LocationChipBinder extends Lambda implements Function2 {
    public static final LocationChipBinder INSTANCE = new LocationChipBinder(2);

    public LocationChipBinder(int arity) {
        super(arity);
    }

    @Override
    public Object invoke(Object t1, Object t2) {
        return t1 instanceof EphemerisManager;
    }
}
