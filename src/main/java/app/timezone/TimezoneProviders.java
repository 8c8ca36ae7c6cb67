/*
 * Picks the timezone provider to use: the first active provider of TimezoneConfig.instance, or a
 * new TimezoneDbApi on each call when none is active.
 */
package app.timezone;

import kotlin.jvm.internal.Intrinsics;

public final class TimezoneProviders {
  public static TimezoneProvider current() {
    TimezoneConfig cfg = TimezoneConfig.instance;
    if (cfg == null) {
      // Calling this before TimezoneConfig.instance is assigned throws.
      Intrinsics.throwUninitializedPropertyAccessException("instance");
      throw null;
    }
    TimezoneProvider[] activeProviders = cfg.activeProviders;
    if ((activeProviders != null) && (activeProviders.length > 0)) {
      return activeProviders[0];
    } else {
      return new TimezoneDbApi();
    }
  }
}
