/*
 * Background task for one time zone lookup. doInBackground builds the request, fetches it and
 * parses the JSON into a TimezoneResult. onPostExecute hides the progress bar and turns the result
 * into at most one listener call.
 */
package app.timezone2;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import app.work.UrlBuilder;

import app.timezone.TimezoneListener;

import java.time.ZoneId;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimezoneTask extends AsyncTask<Location, Void, TimezoneResult> {

    public final Date date;
    public final TimezoneListener callback;
    public final ProgressBar progressBar;
    public final GoogleTimezoneProvider provider;

    public TimezoneTask(
            GoogleTimezoneProvider provider,
            Date date,
            ProgressBar progressBar,
            TimezoneListener callback
    ) {
        this.provider = provider;
        this.date = date;
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    public TimezoneResult doInBackground(Location... locations) {
        // Only the first location is used; GoogleTimezoneProvider passes exactly one.
        Location location = locations[0];
        GoogleTimezoneProvider p = this.provider;
        String jsonString = "";
        // The base URL can be overridden with the places.rootUrl system property.
        String urlString = System.getProperty("places.rootUrl", "https://maps.googleapis.com") + "/maps/api/timezone/json?";
        // Locale.US forces a dot as the decimal separator, and %f gives six decimals, so 47.3 is
        // sent as 47.300000.
        String locationParam = "location=" + String.format(
                Locale.US,
                "%f,%f",
                location.getLatitude(),
                location.getLongitude()
        );
        // The timestamp is in whole seconds: 90500 milliseconds becomes 90 by integer division.
        String param = locationParam + "&" + String.format(
                Locale.US,
                "timestamp=%d",
                date.getTime() / 1000L
        ) + "&" + p.keyParam;
        String urlStr = UrlBuilder.concat(urlString, param);
        try {
            jsonString = GoogleTimezoneProvider.fetchUrl(urlStr);
        } catch (Exception e) {
            Log.e("GoogleTimezoneProvider", "Exception getting Google Timezone", e);
        }
        TimezoneResult result = null;
        try {
            // An empty reply from a failed fetch makes the JSONObject constructor throw, so result
            // stays null and the listener later gets onNoResponse.
            JSONObject json = new JSONObject(jsonString);
            result = TimezoneReply.parse(json);
        } catch (JSONException e) {
            Log.e("GoogleTimezoneProvider", "Error retrieving Timezone", e);
        }
        return result;
    }

    @Override
    public void onPostExecute(TimezoneResult result) {
        // onPostExecute runs on the main thread, so the progress bar can be changed here.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        TimezoneListener callback = this.callback;
        // Status OK hands the zone id to ZoneId.of. A null result maps to onNoResponse,
        // OVER_QUERY_LIMIT to onFailed, and any other status, a null one included, to onError with
        // the status and message.
        if ((result != null) && (result.status != null) && "OK".equals(result.status)) {
            if (callback != null) {
                callback.onResult(ZoneId.of(result.timeZoneId));
            }
        } else if (result == null) {
            if (callback != null) {
                callback.onNoResponse();
            }
        } else if ("OVER_QUERY_LIMIT".equals(result.status)) {
            if (callback != null) {
                callback.onFailed();
            }
        } else {
            if (callback != null) {
                callback.onError(result.status, result.errorMessage);
            }
        }
    }
}
