/*
 * Coordinates the torch: it turns the torch on and off through a TorchBackend, runs an auto-off
 * countdown, and reports state. State flows out in two ways: as TorchStatus values in the status
 * LiveData, and as broadcasts guarded by the package's GLOBAL permission. turnOn starts the
 * countdown after a successful enable. TorchCountdownTimer updates remainingMs while running and
 * calls turnOff when done. turnOff always cancels the countdown. The silent flag skips the
 * broadcast on both paths, and on the on path it also skips the countdown.
 */
package torch;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

import app.perf.logging.DeviceUtils;

import permission.Checks;

public final class TorchManager {
   public final TorchBackend backend;
   public CountDownTimer countdownTimer;
   public long lastSecondsLeft;
   public Long remainingMs;
   public final MutableLiveData status;
   public static final TorchUtils Companion = TorchUtils.INSTANCE;
   /**
    * The camera permission is the only one listed.
    */
   public static final String[] requiredPermissions = new String[]{"android.permission.CAMERA"};
   public static TorchManager instance;
   public static String lastAction;
   public static boolean hasCameraPermission;

   public TorchManager(Context context) {
      TorchBackend backend;
      // Older devices use the fallback backend
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
         backend = new CameraTorchBackend(context, 0);
      } else {
         backend = new DeviceUtils();
      }

      this.backend = backend;
      this.status = new MutableLiveData();
   }

   public final synchronized void cancelCountdown() {
      CountDownTimer timer = this.countdownTimer;
      if (timer != null) {
         kotlin.jvm.internal.Intrinsics.checkNotNull(timer);
         timer.cancel();
      }

      // Both fields are cleared even when no timer existed, so callers can invoke this at any
      // time.
      this.countdownTimer = null;
      this.remainingMs = null;
   }

   public final void broadcastStatus(Context context) {
      MutableLiveData status = this.status;
      boolean torchOn = this.backend.isTorchOn();
      // LiveData.setValue must run on the main thread. Callers on other threads therefore use the
      // silent paths, which skip this method.
      status.setValue(new TorchStatus(torchOn, this.remainingMs));
      if (context == null) {
         return;
      } else {
         Companion.getClass();
         String action = TorchUtils.getTorchAction(context);
         Intent intent = new Intent(action);
         torchOn = this.backend.isTorchOn();
         // The extra holds the backend's current flag, which is read again after the LiveData
         // update.
         intent.putExtra("status", torchOn);
         if (Checks.globalPermission == null) {
            Checks.globalPermission = context.getPackageName() + ".permission.GLOBAL";
         }

         String permission = Checks.globalPermission;
         kotlin.jvm.internal.Intrinsics.checkNotNull(permission);
         context.sendBroadcast(intent, permission);
      }
   }

   public final synchronized void resetCountdown(Context context) {
      // Resetting only applies while the torch is on, so a press with the torch off starts no
      // timer.
      if (!this.backend.isTorchOn()) {
         return;
      } else {
         this.cancelCountdown();
         this.startCountdown(context);
      }
   }

   public final synchronized void startCountdown(Context context) {
      if (context == null) {
         return;
      } else {
         if (this.countdownTimer != null) {
            this.cancelCountdown();
         }

         // The setting is in seconds and stored as a string. For example, the default "30" gives
         // 30000 ms. A non-numeric value makes parseLong throw.
         String onTime = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("pref_key_torch_on_time_setting", "30");
         kotlin.jvm.internal.Intrinsics.checkNotNull(onTime);
         long durationMs = Long.parseLong(onTime);
         durationMs *= 1000;
         // A value of 0 or less leaves no countdown, so the torch stays on until it is turned off.
         if (durationMs > 0L) {
            this.countdownTimer = new TorchCountdownTimer(durationMs, this, context).start();
         }

      }
   }

   public final void toggle(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      // The backend's flag decides the direction, so a failed enable leaves the next toggle trying
      // to enable again.
      if (this.backend.isTorchOn()) {
         this.turnOff(context, false);
      } else {
         this.turnOn(context, false);
      }

   }

   // silent skips the countdown and the status broadcast
   public final synchronized void turnOff(Context context, boolean silent) {
      // The countdown is cancelled even when silent is true. Only the broadcast depends on silent.
      this.cancelCountdown();
      this.backend.disableTorch();
      if (!silent) {
         this.broadcastStatus(context);
      }

   }

   public final synchronized void turnOn(Context context, boolean silent) {
      // A failed enable returns at once, with no countdown and no broadcast.
      if (!this.backend.enableTorch()) {
         return;
      } else {
         if (!silent) {
            this.startCountdown(context);
            this.broadcastStatus(context);
         }

      }
   }
}
