/*
 * Drives the torch's automatic switch-off. It ticks every 100 ms and keeps manager.remainingMs
 * current. Each time the remaining whole-second count changes, it publishes a TorchStatus and
 * broadcasts the remaining milliseconds. When time runs out, it turns the torch off through the
 * manager. TorchManager.startCountdown creates and starts it, and cancelCountdown stops it.
 */
package torch;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;

import permission.Checks;

public final class TorchCountdownTimer extends CountDownTimer {
   public final TorchManager manager;
   public final Context context;

   public TorchCountdownTimer(long millisInFuture, TorchManager manager, Context context) {
      super(millisInFuture, 100L);
      this.manager = manager;
      this.context = context;
   }

   @Override
   public void onFinish() {
      TorchManager manager = this.manager;
      // remainingMs is cleared first so that the status published by turnOff carries no countdown.
      manager.remainingMs = null;
      // This call is not silent, so it also cancels and forgets this timer and broadcasts the off
      // state.
      manager.turnOff(this.context, false);
   }

   @Override
   public void onTick(long millisUntilFinished) {
      TorchManager manager = this.manager;
      manager.remainingMs = millisUntilFinished;
      // For example, 29950 ms and 29850 ms both give 29, so only the first of those ticks
      // publishes. 28950 ms gives 28 and publishes again.
      long secondsLeft = (int)(millisUntilFinished / 1000);
      // Status and broadcast are only sent when the whole-second value changes
      if (secondsLeft != manager.lastSecondsLeft) {
         MutableLiveData status = manager.status;
         boolean torchOn = manager.backend.isTorchOn();
         status.setValue(new TorchStatus(torchOn, millisUntilFinished));
         Context context = this.context;
         if (context != null) {
            TorchManager.Companion.getClass();
            String action = TorchUtils.getTorchAction(context);
            Intent intent = new Intent(action);
            // This broadcast carries "time" in milliseconds, while broadcastStatus in TorchManager
            // carries "status".
            intent.putExtra("time", millisUntilFinished);
            // The permission name is built from the package name once and cached. Only receivers
            // that hold it get the broadcast.
            if (Checks.globalPermission == null) {
               Checks.globalPermission = context.getPackageName() + ".permission.GLOBAL";
            }

            String permission = Checks.globalPermission;
            kotlin.jvm.internal.Intrinsics.checkNotNull(permission);
            context.sendBroadcast(intent, permission);
         }

         manager.lastSecondsLeft = secondsLeft;
      }

   }
}
