package geo;

import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

import app.exposure3.ExposureTimeValue;

import kotlin.jvm.internal.Intrinsics;

/**
 * Converts between coordinates (latitude, longitude) and Mercator world coordinates.
 * The same value also serves as a duration in seconds for {@link #formatDuration()}.
 */
public final class MercatorProjection {
  public final double worldSize;

  public MercatorProjection(double worldSize) {
    this.worldSize = worldSize;
  }

  public MercatorProjection(ExposureTimeValue exposureTimeValue) {
    Intrinsics.checkNotNullParameter(exposureTimeValue, "exposureTime");
    this.worldSize = exposureTimeValue.value;
  }

  /**
   * Reads worldSize as seconds. Below 0.1 s it prints milliseconds: 0.005 gives "5 msec" and 0.05
   * gives "50 msec". Larger values print seconds: 1.234 gives "1.2 sec" and 250 gives "250 sec".
   */
  public final String formatDuration() {
    double value = this.worldSize;
    int decimals = 2;
    String unit = "msec";
    if (value < 0.01) {
      decimals = 2;
      value *= 1000;
    } else if (value < 0.1) {
      decimals = 0;
      value *= 1000;
    } else {
      unit = "sec";
      if (value < 1.0) {
        // keep two decimals
      } else if (value < 100.0) {
        decimals = 1;
      } else {
        decimals = 0;
      }
    }
    String pattern = "#";
    // "#" digits drop trailing zeros, so two decimals means at most two.
    if (decimals != 0) {
      StringBuffer sb = new StringBuffer("#.");
      for (int i = 0; i < decimals; i++) {
        sb.append("#");
      }
      pattern = sb.toString();
      Intrinsics.checkNotNullExpressionValue(pattern, "sb.toString()");
    }
    DecimalFormat df = new DecimalFormat(pattern);
    String string = df.format(value);
    Intrinsics.checkNotNullExpressionValue(string, "df.format(value)");
    return string + " " + unit;
  }

  /**
   * Translates from world coordinates to a coordinate (latitude, longitude) pair.
   */
  public final LatLng toLatLng(WorldPoint worldPoint) {
    double x = worldPoint.x;
    double worldSize1 = this.worldSize;
    double y = worldPoint.y;
    double worldSize2 = this.worldSize;
    // Inverse of toWorldPoint. x from 0 to worldSize spans longitude -180 to 180, and y =
    // worldSize/2 is the equator.
    return new LatLng(90.0D - Math.toDegrees(Math.atan(Math.exp(-(0.5D - y / worldSize2) * 2 * Math.PI)) * 2.0D), (x / worldSize1 - 0.5D) * 360.0D);
  }

  /**
   * Translates from a coordinate (latitude, longitude) pair to world coordinates.
   *
   * @return the world coordinate
   */
  public final WorldPoint toWorldPoint(LatLng coord) {
    double longitude = coord.longitude;
    double x = longitude / 360.0D + 0.5D;
    double h = Math.sin(Math.toRadians(coord.latitude));
    // Latitude 0 gives 0.5, and y grows southward. At exactly ±90 degrees the log is infinite.
    double y = 0.5D * Math.log((1 + h) / (1 - h)) / -(2 * Math.PI) + 0.5D;
    return new WorldPoint(this.worldSize * x, this.worldSize * y);
  }
}
