/*
 * Answers an address request for a location from ReverseGeocodeTask.addressCache when it can, and
 * otherwise starts a new ReverseGeocodeTask. A cache hit calls back at once; with useCache set, a
 * request within 2 seconds of lastRequestTime gets null and no lookup. The callback is wrapped in
 * a ChartCallback together with the point and useCache flag. The result is false only in the
 * throttled case.
 */
package app.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.os.AsyncTask;
import android.util.LruCache;

import app.notification.NotificationParams;
import cache.HashCache;
import dorbevel.ChartCallback;
import lazy.LazyValue;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public final class ReverseGeocoder {
    public static boolean lookupAddresses(final Context context, Location latlng, final boolean useCache, final Function1 callback) {
        double latitude = latlng.getLatitude();
        double longitude = latlng.getLongitude();
        LatLng point = new LatLng(latitude, longitude);

        NotificationParams addressCache = ReverseGeocodeTask.addressCache;
        Object cached;
        // the cache is either an LRU cache behind a lazy holder or a hash based cache
        switch (addressCache.kind) {
            case 24:
                // Kind 24 holds a lazily built LruCache keyed by LatLng, which compares by
                // coordinates, so a new point with equal latitude and longitude hits.
                cached = ((LruCache) ((LazyValue) addressCache.data).getValue()).get(point);
                break;
            default: {
                HashCache hashCache = (HashCache) addressCache.data;
                // A missing HashCache counts as a miss.
                cached = hashCache == null ? null : hashCache.lookup(point.hashCode(), 0, point);
                break;
            }
        }
        final List<Address> addresses = (List<Address>) cached;
        if (addresses != null) {
            callback.invoke(addresses);
            return true;
        }
        // With the last request at 10000 ms and now 11500 ms the gap is 1500, under 2000, so the
        // callback gets null and false is returned; at 12000 ms a lookup starts.
        if (useCache && System.currentTimeMillis() - ReverseGeocodeTask.lastRequestTime < 2000L) {
            callback.invoke(null);
            return false;
        }
        AsyncTask<?, ?, ?> asyncTask = ReverseGeocodeTask.currentTask;
        if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            callback.invoke(null);
        }
        Context applicationContext = context.getApplicationContext();
        ReverseGeocodeTask task = ReverseGeocodeTask.currentTask = new ReverseGeocodeTask(applicationContext, new ChartCallback(point, useCache, callback));
        // AsyncTask.execute has to be called on the main thread.
        task.execute(new LatLng(point.latitude, point.longitude));
        return true;
    }
}
