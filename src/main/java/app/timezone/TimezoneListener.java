/*
 * Callbacks for one timezone lookup; TimezoneTask invokes at most one per request.
 */
package app.timezone;

import java.time.ZoneId;

public interface TimezoneListener {
  void onError(String status, String message);

  void onFailed();

  void onNoResponse();

  void onResult(ZoneId timezone);
}
