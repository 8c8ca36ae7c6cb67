package app.places;

import android.content.Context;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class StoroWriter {

    public StoroWriter() {
    }

    /** Sets up the cache in the app's cache folder (200 KiB). */
    public StoroWriter(final Context context) {
        PlaceCache.initialize(new File(context.getCacheDir(), "places"), 204800L);
    }


    public static void writeToCache(final Object result, final String fName) {

        Intrinsics.checkNotNullParameter(result, "result");

        // Throws until the cache is set up; the Context constructor does that.
        if (!PlaceCache.isInitialized()) {
            throw new IllegalStateException("Storo instance is not initialized! You must call initialize() before calling any other methods.");
        }

        // entries expire after 30 days
        final TimeUnit unit = TimeUnit.DAYS;
        final long currentTimeMillis = System.currentTimeMillis();
        // Expiry in epoch millis: now plus 30 × 86,400,000 = 2,592,000,000.
        final long expiry = unit.toMillis(30L) + currentTimeMillis;

        try {
            PlaceCache.write(fName, result, expiry);
        } catch (final Exception ignored) {
            // write failures are ignored
        }
    }
}
