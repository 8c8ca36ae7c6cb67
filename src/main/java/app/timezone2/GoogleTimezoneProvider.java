/*
 * Looks up the time zone of a location at a given moment through the Google Time Zone web service.
 * requestTimezone shows the optional progress bar and queues a TimezoneTask. The task builds the
 * request URL with keyParam, downloads the reply with fetchUrl on a background thread and reports
 * back through the TimezoneListener.
 */
package app.timezone2;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.concurrent.Executor;

import app.core3.AppConfig;

import app.timezone.TimezoneProvider;

import app.timezone.TimezoneListener;

/**
 * Timezone provider for Google Timezone API
 * requires an API Key to work
 */
public final class GoogleTimezoneProvider implements TimezoneProvider {

    /**
     * SERIAL_EXECUTOR runs queued tasks one at a time in submission order, so overlapping lookups
     * are fetched one after another.
     */
    public static final Executor executor = AsyncTask.SERIAL_EXECUTOR;
    /**
     * Built from AppConfig.sessionId once per provider instance and appended to every request as
     * the key parameter.
     */
    public final String keyParam = "key=" + AppConfig.sessionId;

    /**
     * Reads the whole response body and joins its lines without separators. Any exception,
     * including an HTTP error status that makes getInputStream throw, yields an empty string, and
     * the stream and connection are closed in finally in every case.
     */
    public static String fetchUrl(String urlString) {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
            StringBuilder sb = new StringBuilder();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            data = sb.toString();
            br.close();
        } catch (Exception e) {
            // on failure an empty string is returned
        } finally {
            if (iStream != null) {
                try {
                    iStream.close();
                } catch (Exception e) {
                    // eat
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    public GoogleTimezoneProvider() {
    }

    @Override public void requestTimezone(
            Context context,
            Location location,
            Date date,
            ProgressBar progressBar,
            TimezoneListener callback
    ) {
        // The bar is shown before the task is queued and hidden again in
        // TimezoneTask.onPostExecute.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        AsyncTask<Location, Void, TimezoneResult> task = new TimezoneTask(
                this,
                date,
                progressBar,
                callback
        );
        task.executeOnExecutor(executor, location);
    }

    @Override public String getName() {
        return "GOOGLE_TIMEZONE_API";
    }
}
