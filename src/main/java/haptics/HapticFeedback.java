/*
 * Gives short vibration pulses only while the system haptic feedback setting is on.
 * observeSettings must run first: it fetches the vibrator, reads the setting and registers
 * settingsObserver for changes to it. vibrate then throttles pulses using lastVibrationTime. Both
 * mode branches currently behave identically; mode only changes the value given to the
 * SettingsObserver.
 */
package haptics;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import observers.SettingsObserver;

public final class HapticFeedback {
  public final SettingsObserver settingsObserver;
  public long lastVibrationTime;
  public boolean hapticsEnabled;
  public Vibrator vibrator;
  public final Context context;
  public final int mode;

  public HapticFeedback(FragmentActivity context, int mode) {
    this.mode = mode;
    // Mode 1 builds its SettingsObserver with 5 and every other mode with 3; the context is stored
    // the same way in both branches.
    if (mode != 1) {
      this.context = context;
      SettingsObserver it = new SettingsObserver(this, null, 3);
      this.settingsObserver = it;
    } else {
      this.context = context;
      SettingsObserver it = new SettingsObserver(this, null, 5);
      this.settingsObserver = it;
    }
  }

  /**
   * The setting counts as on only when it equals 1; a missing setting reads as 0 and leaves
   * haptics off.
   */
  public final void observeSettings() {
    int currentMode = this.mode;
    SettingsObserver observer = this.settingsObserver;
    Context ctx = this.context;
    switch (currentMode) {
      case 0:
        this.vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        this.hapticsEnabled = Settings.System.getInt(ctx.getContentResolver(), "haptic_feedback_enabled", 0) == 1;
        Uri uri1 = Settings.System.getUriFor("haptic_feedback_enabled");
        ctx.getContentResolver().registerContentObserver(uri1, false, observer);
        break;
      default:
        this.vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        this.hapticsEnabled = Settings.System.getInt(ctx.getContentResolver(), "haptic_feedback_enabled", 0) == 1;
        Uri uri = Settings.System.getUriFor("haptic_feedback_enabled");
        ctx.getContentResolver().registerContentObserver(uri, false, observer);
        break;

    }
  }

  // At most one 5 ms pulse every 125 ms
  public final void vibrate() {
    // Until observeSettings has run, vibrator is null and every call returns without vibrating.
    long now;
    switch (mode) {
      case 0:
        if (vibrator == null || !this.hapticsEnabled)
          break;
        now = SystemClock.uptimeMillis();
        // With the last pulse at 1000 ms, a call at 1100 ms (100 < 125) is skipped and one at 1130
        // ms vibrates and becomes the new reference.
        if (now - this.lastVibrationTime < 125L)
          break;
        vibrator.vibrate(5L);
        this.lastVibrationTime = now;
        break;
      default:
        if (this.vibrator == null || !this.hapticsEnabled)
          break;
        now = SystemClock.uptimeMillis();
        if (now - this.lastVibrationTime < 125L)
          break;
        this.vibrator.vibrate(5L);
        this.lastVibrationTime = now;
        break;
    }
  }
}
