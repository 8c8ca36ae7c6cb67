/*
 * Kotlin zero-argument function behind LocationInfosModel's lazy default. Each call builds a new
 * London SavedLocation on Europe/London time from londonLocation, so that static field must
 * already be set.
 */
package location;

import java.time.ZoneId;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LondonLocationProvider extends Lambda<SavedLocation> implements Function0<SavedLocation> {

    public static final LondonLocationProvider instance = new LondonLocationProvider(0);

    @Override
    public SavedLocation invoke() {
        return new SavedLocation("London, United Kingdom", LocationInfosModel.londonLocation, "Sample location", ZoneId.of("Europe/London"));
    }

    public LondonLocationProvider(int arity) {
        super(arity);
    }

}
