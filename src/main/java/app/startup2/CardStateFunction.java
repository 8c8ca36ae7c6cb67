/*
 * Function of one argument that computes a startup-card flag from a StartupCardHost's activity,
 * chosen by kind; evaluate ignores key. Kind 0 is true unless the NewFeatureDialog preferences
 * hold true for the tag built from msg_overlay_startup_description1. Kind 1 returns the activity
 * itself. Kinds 2 and 3 read the "removed" flag of the PermissionsExplainedCard and UsageInfoCard
 * preferences. Any other kind defers to RatingDialog.shouldShowRating.
 */
package app.startup2;

import android.content.Context;

import com.drarozo.fotoapp.R;

import dialog.RatingDialog;

import app.help3.VersionInfoHelper;

public final class CardStateFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final int kind;
   public final StartupCardHost host;

   public CardStateFunction(StartupCardHost host, int kind) {
      super(1);
      this.kind = kind;
      this.host = host;
   }

   public final Object evaluate(String key) {
      StartupCardHost host = this.host;
      switch (this.kind) {
         case 0: {
            Context context = host.activity;
            // A missing entry reads as false, so before the tag is ever stored this returns true.
            return !context.getSharedPreferences("NewFeatureDialog", Context.MODE_PRIVATE)
                  .getBoolean(VersionInfoHelper.formatFeatureTag(context, R.string.msg_overlay_startup_description1), false);
         }
         case 1:
            return host.activity;
         case 2: {
            Context context = host.activity;
            boolean dismissed = context.getSharedPreferences("PermissionsExplainedCard", Context.MODE_PRIVATE).getBoolean("removed", false);
            // The debug line is written only when the logging level is above 0; the result is the
            // same either way.
            if (logging.Logger2.level() > 0) {
               logging.Logger2.debug("isDismissedByUser: " + dismissed, null);
            }
            return dismissed;
         }
         case 3: {
            Context context = host.activity;
            boolean dismissed = context.getSharedPreferences("UsageInfoCard", Context.MODE_PRIVATE).getBoolean("removed", false);
            if (logging.Logger2.level() > 0) {
               logging.Logger2.debug("isDismissedByUser: " + dismissed, null);
            }
            return dismissed;
         }
         default:
            return RatingDialog.shouldShowRating(host.activity);
      }
   }

   @Override
   public final Object invoke(Object key) {
      return this.evaluate((String) key);
   }
}
