package app.places;

import java.io.OutputStreamWriter;
import java.util.concurrent.TimeUnit;

import coroutines.g_2;

public final class StoroWriter {


    public static void writeToCache(final Object result, final String fName) {

        g_2.m(result, "result");

        // Throws until br.d_2.c is set; PlaceCacheFactory calls br.d_2.d0 before handing out a
        // writer.
        if (!br.d_2.c) {
            throw new IllegalStateException("Storo instance is not initialized! You must call initialize() before calling any other methods.");
        }

        // entries expire after 30 days
        final TimeUnit unit = TimeUnit.DAYS;
        final long currentTimeMillis = System.currentTimeMillis();
        // Expiry in epoch millis: now plus 30 × 86,400,000 = 2,592,000,000.
        final long expiry = unit.toMillis(30L) + currentTimeMillis;

        final cr.b_2 entry = new cr.b_2();
        entry.b = result;
        entry.a = expiry;

        try {
            final OutputStreamWriter writer = new OutputStreamWriter(br.d_2.a.c(fName));
            br.d_2.b.e(entry, writer);
            writer.close();
        } catch (final Exception ignored) {
            // write failures are ignored
        }
    }
}
