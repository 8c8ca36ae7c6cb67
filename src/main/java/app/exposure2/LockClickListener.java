/*
 * Handles clicks on the three lock buttons of CalcEv2Fragment, chosen by kind: 0 for aperture, 1
 * for exposure time, and any other value for EV. A click flips the matching flag on the shared
 * ExposureCalculator. A new lock can be refused, and the refusal shows a toast and vibrates
 * through the model's context. Afterwards the listener asks the fragment to redraw its lock
 * buttons from the calculator's state.
 */
package app.exposure2;

import android.content.Context;
import android.view.View;

import com.drarozo.fotoapp.R;

import app.exposure3.ExposureCalculator;
import app.exposure3.ExposureModel;
import app.ui.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LockClickListener implements View.OnClickListener {
   /**
    * Chooses which calculator flag onClick toggles.
    */
   public final int kind;
   public final ExposureCalculator expCalc;
   public final CalcEv2Fragment owner;

   public LockClickListener(ExposureCalculator expCalc, CalcEv2Fragment owner, int kind) {
      this.kind = kind;
      this.expCalc = expCalc;
      this.owner = owner;
   }

   // Toggles one lock; a new lock is only allowed while more than two values stay unlocked.
   @Override
   public final void onClick(View view) {
      int kind = this.kind;
      final CalcEv2Fragment owner = this.owner;
      ExposureCalculator expCalc = this.expCalc;
      Context context;
      switch(kind) {
      case 0:
         Intrinsics.checkNotNullParameter(expCalc, "$expCalc");
         Intrinsics.checkNotNullParameter(owner, "this$0");
         // Unlocking is never refused. Locking needs countUnlocked above 2: at 3 the flag is set,
         // and at 2 the click only warns.
         if (expCalc.apertureLocked) {
            expCalc.setApertureLocked(false);
         } else if (expCalc.countUnlocked() > 2) {
            expCalc.setApertureLocked(true);
         } else {
            ExposureModel model = expCalc.model;
            // The context comes from the model. If it was never set,
            // throwUninitializedPropertyAccessException throws, so there is no toast, no vibration
            // and no updateLockButtons call.
            context = model.context;
            if (context != null) {
               UiUtils.showToast(context, R.string.msg_locks_too_many);
               // The context is read again before vibrating, and a null here throws after the
               // toast has already been shown.
               context = model.context;
               if (context != null) {
                  UiUtils.vibrate(context);
                  break;
               }

               Intrinsics.throwUninitializedPropertyAccessException("context");
               break;
            }

            Intrinsics.throwUninitializedPropertyAccessException("context");
         }
         break;
      case 1:
         Intrinsics.checkNotNullParameter(expCalc, "$expCalc");
         Intrinsics.checkNotNullParameter(owner, "this$0");
         if (expCalc.timeLocked) {
            expCalc.setTimeLocked(false);
         } else if (expCalc.countUnlocked() > 2) {
            expCalc.setTimeLocked(true);
         } else {
            ExposureModel model = expCalc.model;
            context = model.context;
            if (context != null) {
               UiUtils.showToast(context, R.string.msg_locks_too_many);
               context = model.context;
               if (context != null) {
                  UiUtils.vibrate(context);
                  break;
               }

               Intrinsics.throwUninitializedPropertyAccessException("context");
               break;
            }

            Intrinsics.throwUninitializedPropertyAccessException("context");
         }
         break;
      default:
         Intrinsics.checkNotNullParameter(expCalc, "$expCalc");
         Intrinsics.checkNotNullParameter(owner, "this$0");
         // The default branch handles EV and any kind other than 0 or 1.
         if (expCalc.evLocked) {
            expCalc.setEvLocked(false);
         } else if (expCalc.countUnlocked() > 2) {
            expCalc.setEvLocked(true);
         } else {
            ExposureModel model = expCalc.model;
            context = model.context;
            if (context != null) {
               UiUtils.showToast(context, R.string.msg_locks_too_many);
               context = model.context;
               if (context != null) {
                  UiUtils.vibrate(context);
                  break;
               }

               Intrinsics.throwUninitializedPropertyAccessException("context");
               break;
            }

            Intrinsics.throwUninitializedPropertyAccessException("context");
         }
      }

      // This runs after every branch that does not throw, including a refused lock, so the buttons
      // are redrawn from the calculator's current flags even when nothing changed.
      owner.updateLockButtons(expCalc);
   }
}
