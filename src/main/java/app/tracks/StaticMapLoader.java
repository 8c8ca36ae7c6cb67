/*
 * Produces map images for tracks by merging concurrent requests per track id and by building
 * Static Maps URLs from a track's points. loadMapImage records each caller under the track id, and
 * only the first caller starts a TrackImageLoader on the shared executor. notifyResult then hands
 * the image, or a failure, to every recorded caller and clears the entry. getMapUrl simplifies the
 * points until the URL fits, and buildMapUrl encodes them with start and end markers.
 */
package app.tracks;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.LongSparseArray;

import com.google.android.gms.maps.model.LatLng;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.core3.AppConfig;
import com.google.android.gms.maps.GoogleMap;
import app.track.Track;
import logging.Logger2;
import threads.WorkerThreadFactory;
import com.google.maps.android.PolyUtil;

/**
 * Loads static map images for tracks.
 */
public final class StaticMapLoader extends ContextWrapper {

  /**
   * Diagonal of a 250-by-250 square, about 353.55.
   */
  public static final double diagonalLen = Math.sqrt(2.0) * 250.0;

  public static final ThreadPoolExecutor executor;

  static {
    // All loaders share one worker thread, so loads run one at a time; the thread ends after 30
    // idle seconds and is recreated on demand.
    WorkerThreadFactory threadFactory = new WorkerThreadFactory(3);
    LifoDeque workQueue = new LifoDeque();
    executor = new ThreadPoolExecutor(
            1,       // core threads
            1,       // max threads
            30,      // timeout
            TimeUnit.SECONDS,
            workQueue, threadFactory);
    executor.allowCoreThreadTimeOut(true);
  }

  /**
   * Maps a track id to the callbacks waiting for that track's image; it is read and changed only
   * while holding lock.
   */
  public final LongSparseArray pendingCallbacks = new LongSparseArray();
  public final Object lock = new Object();

  public final int retries = 2;

  public final GoogleMap[] workers = new GoogleMap[1];

  public StaticMapLoader(Context context) {
    super(context);
  }

  /**
   * Returns the decoded image only for an HTTP 200 response. Other codes give null, and so do
   * exceptions, which are logged. The connection is disconnected in every case.
   */
  public static Bitmap download(StaticMapLoader loader, final URL url) {
    Bitmap bitmap = null;
    HttpURLConnection conn = null;
    try {
      conn = (HttpURLConnection) url.openConnection();
      conn.connect();
      if (conn.getResponseCode() == 200) {
        InputStream inputStream = conn.getInputStream();
        bitmap = BitmapFactory.decodeStream(inputStream);
      }
    } catch (Exception e) {
      Logger2.error("download(" + url + ") error: ", e);
    } finally {
      if (conn != null) {
        conn.disconnect();
      }
    }
    return bitmap;
  }

  /**
   * Queues a request for the track's map image; callbacks for a track already being loaded wait for
   * that load. The image is read from the database when one is stored, else downloaded (and stored).
   */
  public final void loadMapImage(Track track, MapImageLoader callback) {
    synchronized (this.lock) {
      List callbacks = (List) this.pendingCallbacks.get(track.id);
      // An existing list means a load for this id is already queued or running, so the caller only
      // waits for that result.
      if (callbacks != null) {
        callbacks.add(callback);
        return;
      }
      callbacks = new ArrayList();
      callbacks.add(callback);
      this.pendingCallbacks.put(track.id, callbacks);
    }
    // Started outside the lock; the mode is 0 when the track already holds an image, otherwise 1.
    new TrackImageLoader(this, track.trackImage != null ? 0 : 1).executeOnExecutor(executor, new Track[] {track});
  }

  /**
   * Callbacks run while lock is held, so a concurrent request for the same id waits until delivery
   * ends.
   */
  public final void notifyResult(Track track) {

    synchronized (this.lock) {
      List callbacks = (List) this.pendingCallbacks.get(track.id);
      if (callbacks != null) {
        Bitmap result = track.trackImage;
        Logger2.debug("notifyResult(" + track.id + "): notify " + callbacks.size());
        Iterator iterator = callbacks.iterator();
        while (iterator.hasNext()) {
          MapImageLoader callback = (MapImageLoader) iterator.next();
          // A null image counts as failure: showMapLoadFailure for a deleted track,
          // reportMapLoadFailure otherwise.
          if (result == null) {
            if (track.isDeleted()) {
              callback.showMapLoadFailure();
            } else {
              callback.reportMapLoadFailure();
            }
          } else {
            callback.setMapBitmap(result);
          }
        }
        // Removing the entry lets the next request for this id start a fresh load.
        this.pendingCallbacks.remove(track.id);
      } else {
        Logger2.forest.debug(new Object[0]);
      }
    }
  }

  public static URL getMapUrl(StaticMapLoader loader, ArrayList points) {

    int width = Math.min(480, 640);
    int height = Math.min(480, 640);

    URL url;
    List points2;
    try {
      // The first pass uses tolerance 0.1, which PolyUtil measures in meters; if it throws, the
      // raw points are used.
      points2 = PolyUtil.simplify(points, 0.1);
    } catch (Exception e) {
      points2 = points;
    }

    url = buildMapUrl(width, height, points2);
    Logger2.debug("getMapURL: orig points=" + points.size() + ", simplified=" + points2.size());
    double tolerance = 0.5;
    try {
      // simplify with a growing tolerance until the URL is short enough
      while (url.toString().length() > 8192) {
        url = buildMapUrl(width, height, PolyUtil.simplify(points2, tolerance));
        Logger2.debug("getMapUrl: url.length=" + url.toString().length() + ", tolerance=" + tolerance);
        tolerance*=2;
      }
    } catch (Exception e) {
      // keep the last URL that could be built
    }

    Logger2.debug("getMapUrl: " + points.size() + " points, (" + url.toString().length() + ") " + url);
    return url;
  }

  /**
   * An empty list fails, rethrown unchecked, because the start marker reads the first point.
   */
  public static URL buildMapUrl(int width, int height, List<LatLng> points) {
    try {
      // polyline encoding of the coordinate deltas
      StringBuffer pws = new StringBuffer();
      // Each coordinate is rounded to 1e-5 degrees and encoded as the change from the previous
      // point, starting from 0; for example, latitudes 38.5 then 38.50012 give 3850000, then 12.
      long curLat2 = 0L;
      long curLng2 = 0L;
      for(LatLng p : points) {
        long curLat1 = Math.round(1E5 * p.latitude);
        long curLng1 = Math.round(1E5 * p.longitude);
        encodeValue((curLat1 - curLat2), pws);
        encodeValue((curLng1 - curLng2), pws);
        curLat2 = curLat1;
        curLng2 = curLng1;
      }

      String encodedPoints = pws.toString();

      String longStr = String.valueOf(points.get(0).longitude);
      String latStr = String.valueOf(points.get(0).latitude);
      // The host can be overridden by the staticmap.rootUrl system property; size is written as
      // height by width, both 480 here.
      Uri.Builder builder = Uri.parse(System.getProperty("staticmap.rootUrl", "https://maps.googleapis.com")).buildUpon()
              .appendPath("maps")
              .appendPath("api")
              .appendPath("staticmap")
              .appendQueryParameter("size", "" + height + "x" + width)
              .appendQueryParameter("markers", "color:red|label:S|" + latStr + ","
                      + longStr);

      // The end marker is added only when there is more than one point.
      if (points.size() > 1) {
          String endlongStr = String.valueOf(points.get(points.size() - 1).longitude);
          String endlatStr = String.valueOf(points.get(points.size() - 1).latitude);
          builder.appendQueryParameter("markers", "color:blue|label:E|" + endlatStr + ","
              + endlongStr);
      }
      builder.appendQueryParameter("path", "weight:3|color:blue|enc:" + encodedPoints);

      Uri uri = builder.appendQueryParameter("key", AppConfig.mapsApiKey).build();
      return new URI(uri.toString()).toURL();
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Appends one value in the encoded polyline format: the value doubled (inverted when negative),
   * then written 5 bits at a time from the lowest, each chunk offset by 63 and all but the last
   * flagged with 0x20.
   */
  private static void encodeValue(long value, StringBuffer result) {
    // For example, 17 doubles to 34 and needs two chunks: (0x20 | 2) + 63 gives 'a', then 1 + 63
    // gives '@'. The value -1 becomes ~(-2) = 1, encoded as '@'.
    long v = value < 0 ? ~(value << 1) : value << 1;
    while (v >= 0x20) {
      result.append((char) ((0x20 | (v & 0x1f)) + 63));
      v >>= 5;
    }
    result.append((char) (v + 63));
  }

  /**
   * Lets a checked exception leave an undeclaring method; the return type allows the throw
   * sneakyThrow(e) form, and the call never returns.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
