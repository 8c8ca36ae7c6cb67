/*
 * Builds one of two objects on demand, chosen by the kind fixed at construction. Kind 0 yields a
 * LocationIqClient from the provider's settings value. Any other kind configures a cache builder
 * with the app cache directory and a size limit, then returns a new StoroWriter, or null when the
 * provider has no context.
 */
package app.places;

import android.content.Context;

import com.drarozo.fotoapp.tracking.places.locationiq.LocationIqPlaceProvider;

import app.places.locationiq.LocationIqClient;

import xm.l_2;

public final class PlaceCacheFactory extends l_2 implements wm.a_2 {
    public final int kind;
    public final LocationIqPlaceProvider provider;

    public PlaceCacheFactory(final LocationIqPlaceProvider provider, final int kind) {
        super(0);
        this.kind = kind;
        this.provider = provider;
    }

    @Override
    public final Object b() {
        switch (kind) {
            case 0:
                // The settings value is cast to String, so a value of another type throws
                // ClassCastException here.
                return new LocationIqClient((String) provider.settings.getValue());
            default:
            {
                final Context ctx = provider.getContext();
                StoroWriter writer = null;
                // Without a context nothing is set up, and null is returned below.
                if (ctx != null) {
                    writer = new StoroWriter();
                    // initializes the Storo cache in the app's cache directory (200 KiB)
                    final br.e_2 builder = new br.e_2();
                    builder.c = 204800L;
                    builder.a = ctx.getCacheDir();
                    synchronized (builder) {
                        // The field a was assigned just above, so this throws only when
                        // getCacheDir returned null.
                        if (builder.a == null) {
                            throw new RuntimeException("No cache directory has been specified.");
                        }

                        if (builder.b == null) {
                            builder.b = br.e_2.a();
                        }

                        // The builder is handed over while its own lock is still held.
                        br.d_2.d0(builder);
                    }
                }

                return writer;
            }
        }
    }
}
