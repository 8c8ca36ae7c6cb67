/*
 * Handles clicks for two TorchActivity buttons in one class; action picks the behavior. Action 0
 * restarts the shared TorchManager's auto-off countdown and vibrates for 200 ms. Any other value
 * toggles the torch when camera permission is held and then refreshes the activity, or otherwise
 * asks for permission. The manager always comes from TorchUtils.getInstance.
 */
package torch;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;

import com.drarozo.android.fw.torch.TorchActivity;

public final class TorchClickListener implements View.OnClickListener {
   public final int action;
   public final TorchActivity activity;

   public TorchClickListener(TorchActivity activity, int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      TorchActivity activity = this.activity;
      switch(action) {
         case 0: {
            // Restarts the countdown and gives a short vibration as feedback
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            TorchManager.Companion.getClass();
            TorchManager manager = TorchUtils.getInstance();
            Context applicationContext = activity.getApplicationContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            // resetCountdown does nothing while the torch is off, but the vibration below still
            // runs.
            manager.resetCountdown(applicationContext);
            Context context = activity.getApplicationContext();
            if (context != null) {
               Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");
               // VibrationEffect exists from API 26. Older devices use vibrate(long), and both
               // lasts 200 ms.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  if (vibrator != null) {
                     // getSystemService can return null, in which case no vibration happens.
                     vibrator.vibrate(android.os.VibrationEffect.createOneShot(200, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
                  }
               } else if (vibrator != null) {
                  vibrator.vibrate(200);
               }
            }
            return;
         }
         default: {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
            TorchManager.Companion.getClass();
            // Permission is checked on every click, so a permission revoked later leads back to
            // the request path.
            if (TorchUtils.hasPermissions(activity)) {
               TorchManager manager = TorchUtils.getInstance();
               Context context = view.getContext();
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "v.context");
               // Toggling goes through the manager, so it starts or cancels the countdown and
               // broadcasts the new state. updateTorchState then refreshes this screen.
               manager.toggle(context);
               activity.updateTorchState();
            } else {
               TorchUtils.requestPermissions(activity);
            }
            return;
         }
      }
   }
}
