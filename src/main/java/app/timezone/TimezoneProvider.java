/*
 * A named timezone lookup source; TimezoneConfig matches configuration entries against getName,
 * and results reach the given listener.
 */
package app.timezone;

import android.content.Context;
import android.location.Location;
import android.widget.ProgressBar;

import java.util.Date;

public interface TimezoneProvider {
  String getName();
  void requestTimezone(Context context, Location location, Date dateToCheck, ProgressBar progressBar,
      TimezoneListener listener);
}
