/*
 * Looks up the timezone for a location on a background thread by querying a timezone web API by
 * position and time, then reports to a TimezoneListener on the main thread. doInBackground builds
 * the request and fetches it through TimezoneDbApi.fetchUrl. On SSL errors it retries once after
 * refreshing the security provider, then parses the JSON into a TimezoneResponse. onPostExecute
 * hides the progress bar and maps the result to one listener callback.
 */
package app.timezone;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger2;

import app.parsing.TimezoneJsonParser;

import app.security.ProviderUpdater;

import java.time.ZoneId;

import java.util.Date;
import java.util.Locale;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

public final class TimezoneTask extends AsyncTask<Location,Void,TimezoneResponse> {
  public final TimezoneDbApi owner;
  public final Context context;
  public final Date date;
  public final ProgressBar progressBar;
  public final TimezoneListener listener;

  public TimezoneTask(
      TimezoneDbApi owner, Context context, Date date,
      ProgressBar progressBar, TimezoneListener listener) {
    this.owner = owner;
    this.context = context;
    this.date = date;
    this.progressBar = progressBar;
    this.listener = listener;
  }

  @SuppressLint("DefaultLocale")
  @Override
  public final TimezoneResponse doInBackground(Location... locations) {
    // Only the first location is used; executing with none throws.
    Location location = locations[0];
    // Locale.ROOT keeps a dot as the decimal separator whatever the device locale, and %f writes
    // six decimals, e.g. 52.5 becomes lat=52.500000.
    String latLngString = String.format(
        Locale.ROOT,
        "lat=%f&lng=%f", location.getLatitude(), location.getLongitude());
    // Milliseconds are truncated to whole seconds, e.g. 90500 becomes time=90.
    String timeParams = String.format(Locale.ROOT, "time=%d", date.getTime() / 1000);
    // The timezonedb.rootUrl system property can override the root address.
    String requestString =
                    System.getProperty("timezonedb.rootUrl", "https://api.timezonedb.com") + "/v2.1/get-time-zone?" +
                    "format=json&by=position&" +
                    "key=YOUR_TIMEZONEDB_API_KEY&" +
                    latLngString + '&' + timeParams;
    String response;
    try {
      response = TimezoneDbApi.fetchUrl(requestString);
    } catch (SSLException e) {
      if (Logger2.level() > 0) Logger2.info("Exception getting Timezone - try to update security", e);
      // refresh the security provider and retry once
      try {
        ProviderUpdater.update(context);
        response = TimezoneDbApi.fetchUrl(requestString);
      } catch (Exception e2) {
        if (Logger2.level() > 0) Logger2.error("Exception getting Timezone after provider update", e2);
        // A failed fetch leaves an empty body, which JSONObject rejects, so the task returns null
        // and the listener gets onNoResponse.
        response = "";
      }
    }
    catch (Exception e) {
      if (Logger2.level() > 0) Logger2.error("Exception getting Timezone", e);
      response = "";
    }

    TimezoneResponse result;
    try {
      result = TimezoneJsonParser.parse(new JSONObject(response));
    } catch (JSONException e) {
      if (Logger2.level() > 0) Logger2.info("Error retrieving Timezone", e);
      result = null;
    }
    return result;
  }

  @Override
  public final void onPostExecute(TimezoneResponse response) {
    // A null progress bar is allowed and simply skipped.
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }

    String status = response != null ? response.status : null;
    boolean noResponse = response == null;
    // An OK status yields onResult; ZoneId.of throws if zoneId is null or not a valid zone id.
    if ((status != null) && Intrinsics.areEqual("OK", response.status)) {
      if (listener != null) {
        listener.onResult(ZoneId.of(response.zoneId));
      }
    } else if (noResponse) {
      if (listener != null) {
        listener.onNoResponse();
      }
    } else if (Intrinsics.areEqual("FAILED", response.status)) {
      if (listener != null) {
        listener.onFailed();
      }
    } else if (listener != null) {
      listener.onError(response.status, response.message);
    }
  }
}
