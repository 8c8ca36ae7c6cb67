package observers;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import haptics.HapticFeedback;

/**
 * Watches the system's haptic feedback setting for a HapticFeedback (kind 3 for its mode 0, kind 5
 * for mode 1) and copies the new value into it on every change.
 */
public final class SettingsObserver extends ContentObserver {
   public final Object owner;
   public final int kind;

   public SettingsObserver(Object owner, Handler handler, int kind) {
      super(handler);
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public void onChange(boolean selfChange) {
      HapticFeedback feedback = (HapticFeedback) this.owner;
      // A missing setting reads as 0, which turns haptics off.
      feedback.hapticsEnabled = Settings.System.getInt(feedback.context.getContentResolver(), "haptic_feedback_enabled", 0) == 1;
   }
}
