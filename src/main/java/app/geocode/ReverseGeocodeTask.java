/*
 * Background task that turns one LatLng into at most one Address with the platform Geocoder and
 * hands the list, or null, to its callback on the main thread. The static fields hold the latest
 * task, the time of the last request and an address cache that ReverseGeocoder reads before
 * starting a task.
 */
package app.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import app.notification.NotificationParams;
import dorbevel.ChartCallback;
import kotlin.jvm.functions.Function1;

import com.google.android.gms.maps.model.LatLng;

import logging.Logger2;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class ReverseGeocodeTask extends AsyncTask<LatLng, Void, List<Address>> {

    public static ReverseGeocodeTask currentTask;

    public static long lastRequestTime;

    public static final ReverseGeocoder Companion = new ReverseGeocoder();

    public static final NotificationParams addressCache = new NotificationParams(20, 24);

    public final Function1 callback;

    public final Context context;

    public ReverseGeocodeTask(Context context, ChartCallback callback) {
        this.callback = callback;
        // Only the application context is kept, so a running task holds no reference to an
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public List<Address> doInBackground(LatLng[] latlngs) {
        // Only the first point is used; an empty array throws here.
        LatLng p = latlngs[0];
        Object exception = p;
        List<Address> rawAddresses;
        try {
            // Without a geocoder backend the result is null, the same as a failure.
            if (Geocoder.isPresent()) {
                Geocoder geocoder = new Geocoder(this.context, Locale.getDefault());
                double d = p.latitude;
                double d2 = p.longitude;
                // A maximum of 1 limits the list to one address; it may come back empty.
                rawAddresses = geocoder.getFromLocation(d, d2, 1);
            } else {
                rawAddresses = null;
            }
        } catch (IOException e) {
            exception = e;
            if (Logger2.level() > 0) {
                Logger2.warn("IO Exception in getFromLocation()", e);
            }
            rawAddresses = null;
        } catch (IllegalArgumentException e2) {
            if (Logger2.level() > 0) {
                // At this point exception still holds the point p, so the message names the
                // coordinates that were rejected.
                exception = "Illegal arguments " + exception + " passed to address service";
                Logger2.warn((String) exception, e2);
            }
            rawAddresses = null;
        }
        return rawAddresses;
    }

    @Override
    public void onPostExecute(List<Address> result) {
        // Runs on the main thread; null means no geocoder or an error, so the callback must accept
        // it.
        this.callback.invoke(result);
    }
}
