/*
 * Handles the rating dialog's "don't remind" button. It sends a Help-category analytics event,
 * then sets the "dontshowagain" flag through RatingDialog.disableRating so that shouldShowRating
 * returns false from then on. It then dismisses the dialog and runs the optional callback last.
 */
package dialog;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class DontShowAgainClick extends Lambda implements Function1 {
   public final Tracker tracker;
   public final Activity activity;
   public final MaterialDialog dialog;
   public final Action onDone;

   public DontShowAgainClick(Tracker tracker, Activity activity, MaterialDialog dialog, Action onDone) {
      super(1);
      this.tracker = tracker;
      this.activity = activity;
      this.dialog = dialog;
      this.onDone = onDone;
   }

   @Override
   public final Object invoke(Object arg) {
      // MaterialDialog passes the clicked dialog in; it is only null-checked, and the stored
      // dialog field is the one that gets dismissed.
      Intrinsics.checkParameterIsNotNull((MaterialDialog) arg, "<anonymous parameter 0>");
      HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
      Activity activity = this.activity;
      Map<String, String> event = builder.setCategory(activity.getResources().getString(R.string.event_cat_Help)).setAction(activity.getResources().getString(R.string.event_action_DontShowAgain)).setLabel(activity.getResources().getString(R.string.event_label_Rating)).build();
      this.tracker.send(event);
      RatingDialog.disableRating(activity);
      this.dialog.dismiss();
      // onDone may be null; when present, it runs only after the flag is written and the dialog is
      // closed.
      Action onDone = this.onDone;
      if (onDone != null) {
         onDone.onAction();
      }
      return Unit.INSTANCE;
   }
}
