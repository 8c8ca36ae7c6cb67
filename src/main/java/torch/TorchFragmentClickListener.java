/*
 * Handles clicks for two TorchFragment buttons in one class; action picks the behavior, in the
 * opposite mapping from TorchClickListener. Action 0 toggles the torch when the host activity
 * holds camera permission and then refreshes the fragment, or otherwise asks for permission. Any
 * other value restarts the shared TorchManager's auto-off countdown and vibrates for 200 ms. Both
 * paths need the fragment to be attached to an activity.
 */
package torch;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class TorchFragmentClickListener implements View.OnClickListener {
   public final int action;
   public final TorchFragment fragment;

   public TorchFragmentClickListener(TorchFragment fragment, int action) {
      this.action = action;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      TorchFragment fragment = this.fragment;
      switch(action) {
         case 0: {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            TorchUtils utils = TorchManager.Companion;
            FragmentActivity activity = fragment.getActivity();
            // getActivity is null once the fragment is detached, and this check then throws
            // instead of continuing.
            kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
            utils.getClass();
            if (TorchUtils.hasPermissions(activity)) {
               TorchManager manager = TorchUtils.getInstance();
               Context context = view.getContext();
               kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "v.context");
               // Toggling goes through the manager, so it starts or cancels the countdown and
               // broadcasts. updateUi then refreshes the fragment.
               manager.toggle(context);
               fragment.updateUi();
            } else {
               // The activity is fetched again for the permission request, which also requires the
               // fragment to be attached.
               FragmentActivity currentActivity = fragment.getActivity();
               kotlin.jvm.internal.Intrinsics.checkNotNull(currentActivity);
               TorchUtils.requestPermissions(currentActivity);
            }
            return;
         }
         default: {
            // Restarts the countdown and gives a short vibration as feedback
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
            TorchManager.Companion.getClass();
            TorchManager manager = TorchUtils.getInstance();
            FragmentActivity activity = fragment.getActivity();
            kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
            // resetCountdown does nothing while the torch is off. The vibration below runs
            // regardless.
            manager.resetCountdown(activity);
            Context context = fragment.getActivity();
            // A detached fragment gives null here, and the vibration is then skipped without an
            // error.
            if (context != null) {
               Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  if (vibrator != null) {
                     vibrator.vibrate(android.os.VibrationEffect.createOneShot(200, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
                  }
               } else if (vibrator != null) {
                  vibrator.vibrate(200);
               }
            }
            return;
         }
      }
   }
}
