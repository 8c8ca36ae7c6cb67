/*
 * Handles the rating dialog's "remind later" button. It sends an analytics event, then pushes the
 * launch-count threshold and the time deadline that shouldShowRating checks further out. It then
 * dismisses the dialog and runs the optional callback last.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;

import java.util.Map;

import app.core3.AppEnvironment;

import billing.BillingManagerImpl;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class RemindLaterClick extends Lambda implements Function1 {
   public final Tracker tracker;
   public final Activity activity;
   public final AppEnvironment appEnvironment;
   public final MaterialDialog dialog;
   public final Action onDone;

   public RemindLaterClick(Tracker tracker, Activity activity, AppEnvironment appEnvironment, MaterialDialog dialog, Action onDone) {
      super(1);
      this.tracker = tracker;
      this.activity = activity;
      this.appEnvironment = appEnvironment;
      this.dialog = dialog;
      this.onDone = onDone;
   }

   @Override
   public final Object invoke(Object arg) {
      Intrinsics.checkParameterIsNotNull((MaterialDialog) arg, "<anonymous parameter 0>");
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
      Activity activity = this.activity;
      Map<String, String> event = builder.setCategory(activity.getResources().getString(R.string.event_cat_Help)).setAction(activity.getResources().getString(R.string.event_action_RemindLater)).setLabel(activity.getResources().getString(R.string.event_label_Rating)).build();
      this.tracker.send(event);
      // appEnvironment is only null-checked. A null value throws after the analytics event is sent
      // but before any preference is written.
      Intrinsics.checkParameterIsNotNull(this.appEnvironment, "appEnvironment");
      // Postpone the next prompt by 12 launches and one week
      SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      // The threshold is relative to the current launch count, e.g. 30 becomes 42. A value stored
      // earlier is overwritten, not added to.
      editor.putLong("rateLauchCount", prefs.getLong("appLauchCount", 0L) + 12);
      long now = System.currentTimeMillis();
      // 604800000 ms is 7 × 24 × 3600 × 1000, one week.
      long delay = 604800000;
      editor.putLong("rateNextDateTime", now + delay);
      // The purchase-mode deadline moves only when at least one purchase exists. Without
      // purchases, purchase mode never shows the dialog anyway.
      if (BillingManagerImpl.INSTANCE.inventory.purchasesBySku.size() > 0) {
         editor.putLong("rateNextDateTimePurchase", System.currentTimeMillis() + delay);
      }
      editor.apply();
      // Prefs are applied before the dismiss, so onDone already sees the new thresholds.
      this.dialog.dismiss();
      Action onDone = this.onDone;
      if (onDone != null) {
         onDone.onAction();
      }
      return Unit.INSTANCE;
   }
}
