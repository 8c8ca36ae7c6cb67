/*
 * Decides when to ask the user to rate the app, builds the rating dialog and opens the store
 * listing. All persistent state lives in the private "apprater" SharedPreferences. disableRating
 * sets "dontshowagain", which makes shouldShowRating return false. The remind-later button moves
 * the launch-count and time thresholds that shouldShowRating compares against. showRatingDialog
 * only builds the dialog and never shows it; its neutral and negative buttons go to
 * RemindLaterClick and DontShowAgainClick. openStore also sets the flag once the store has been
 * launched.
 */
package dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.click.ClickDispatcher;

import app.actions.ClickActionListener;

import app.core3.AnalyticsManager;

import app.core3.AppEnvironment;

import app.help3.IconFactory;

import billing.BillingManagerImpl;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;

import com.afollestad.materialdialogs.customview.DialogCustomViewExtKt;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Map;

import logging.Logger2;

public abstract class RatingDialog {
   /**
    * Master switch read only by shouldShowRating; while false, the dialog is never due.
    */
   public static boolean enabled;
   /**
    * When true, shouldShowRating uses the purchase-based deadline instead of the launch-count
    * rule.
    */
   public static boolean purchaseMode;

   /**
    * apply() writes asynchronously, but the in-memory preferences see the flag at once, so the
    * next shouldShowRating call already returns false.
    */
   public static void disableRating(Context context) {
      SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("dontshowagain", true);
      editor.apply();
   }

   /**
    * appName from appEnvironment fills the %s-style placeholders of both the title and the intro
    * text.
    */
   public static MaterialDialog showRatingDialog(Activity activity, Action onDone, AppEnvironment appEnvironment) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Tracker tracker = AnalyticsManager.Companion.getTracker();
      MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.Companion.getDEFAULT_BEHAVIOR());
      String title = activity.getResources().getString(R.string.title_app_rating);
      Intrinsics.checkNotNullExpressionValue(title, "activity.resources.getSt\u2026.string.title_app_rating)");
      Object[] titleArgs = new Object[1];
      String appName = appEnvironment.appName;
      titleArgs[0] = appName;
      dialog.title(null, String.format(title, titleArgs));
      // Landscape only: the width is capped at the smaller of 80% of the screen and the
      // recommended dimension, e.g. min(0.8 × 2400 = 1920, 600) gives 600 px.
      if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
         dialog.maxWidth(null, Math.min((int) (0.8D * (double) activity.getResources().getDisplayMetrics().widthPixels), activity.getResources().getDimensionPixelSize(R.dimen.appraterRecommendedWidth)));
      }

      // The layout is inflated into the dialog, and each of its four text views below is filled
      // only if the layout contains it, so a missing view is skipped rather than failing.
      DialogCustomViewExtKt.customView(dialog, R.layout.dialog_apprater, null, true, false, false, false);
      View contentView = DialogCustomViewExtKt.getCustomView(dialog);
      String text;
      IconFactory iconFactory;
      TextView introView;
      if ((introView = (TextView) contentView.findViewById(R.id.appraterIntro)) != null) {
         iconFactory = new IconFactory(activity);
         text = activity.getResources().getString(R.string.msg_app_rating_intro);
         Intrinsics.checkNotNullExpressionValue(text, "activity.resources.getSt\u2026ing.msg_app_rating_intro)");
         introView.setText(iconFactory.fromHtml(activity, String.format(text, new Object[]{appName})));
      }

      TextView badView;
      if ((badView = (TextView) contentView.findViewById(R.id.appraterBad)) != null) {
         iconFactory = new IconFactory(activity);
         text = activity.getResources().getString(R.string.msg_app_rating_bad);
         Intrinsics.checkNotNullExpressionValue(text, "activity.resources.getSt\u2026tring.msg_app_rating_bad)");
         badView.setText(iconFactory.fromHtml(activity, text));
         // The "bad" and "good" rows get separate click handlers, each built with its own numeric
         // argument.
         badView.setOnClickListener(new ClickDispatcher(1, activity, appName));
      }

      TextView textView;
      if ((textView = (TextView) contentView.findViewById(R.id.appraterGood)) != null) {
         iconFactory = new IconFactory(activity);
         text = activity.getResources().getString(R.string.msg_app_rating_good);
         Intrinsics.checkNotNullExpressionValue(text, "activity.resources.getSt\u2026ring.msg_app_rating_good)");
         textView.setText(iconFactory.fromHtml(activity, text));
         textView.setOnClickListener(new ClickActionListener(activity, dialog, onDone, 2));
      }

      if ((textView = (TextView) contentView.findViewById(R.id.appraterFooter)) != null) {
         iconFactory = new IconFactory(activity);
         text = activity.getResources().getString(R.string.msg_app_rating_footer);
         Intrinsics.checkNotNullExpressionValue(text, "activity.resources.getSt\u2026ng.msg_app_rating_footer)");
         textView.setText(iconFactory.fromHtml(activity, text));
      }

      // Both buttons share the same dialog and onDone, so either choice closes the dialog and then
      // runs the callback.
      dialog.neutralButton(R.string.msg_app_rating_remind_later, null, new RemindLaterClick(tracker, activity, appEnvironment, dialog, onDone));
      dialog.negativeButton(R.string.msg_app_rating_dont_remind, null, new DontShowAgainClick(tracker, activity, dialog, onDone));
      return dialog;
   }

   /**
    * Logs the rate event with the caller's label, then launches the store listing for this app's
    * package.
    */
   public static void openStore(Activity activity, String label) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Tracker tracker = AnalyticsManager.Companion.getTracker();
      Map<String, String> event = (new HitBuilders.EventBuilder()).setCategory(activity.getResources().getString(R.string.event_cat_Help)).setAction(activity.getResources().getString(R.string.event_action_Rate)).setLabel(label).build();
      tracker.send(event);
      String packageName = activity.getPackageName();

      try {
         // The market: URI is tried first; if no app can handle it, ActivityNotFoundException
         // switches to the web URL for the same package.
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
         intent.addFlags(1208483840);
         activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
         activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
      } finally {
         // Runs even if the fallback launch throws too, so after any store attempt the prompt is
         // never offered again.
         disableRating(activity);
      }

   }

   /**
    * Returns true only when rating is enabled, the flag is unset, and the mode's deadline has
    * passed; every other path logs its reason and returns false.
    */
   public static boolean shouldShowRating(Context context) {
      Intrinsics.checkParameterIsNotNull(context, "context");
      SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
      if (enabled && !prefs.getBoolean("dontshowagain", false)) {
         // Stored counts and times all default to 0. With nothing stored, the launch-count rule
         // holds at once (0 >= 0 and now >= 0), so the first check in launch mode returns true.
         long launchCount = prefs.getLong("appLauchCount", 0L);
         long rateLaunchCount = prefs.getLong("rateLauchCount", 0L);
         long nextLaunch = prefs.getLong("rateNextDateTime", 0L);
         long firstPurchase = prefs.getLong("appFirstPurchaseDateTime", 0L);
         long nextLaunchPurchase = prefs.getLong("rateNextDateTimePurchase", 0L);
         long currentTime = System.currentTimeMillis();
         boolean show = false;
         if (purchaseMode) {
            // Purchase mode needs at least one purchase. The first time one is seen, only dates
            // are recorded and false is returned, so the earliest prompt comes on a later call.
            if (BillingManagerImpl.INSTANCE.inventory.purchasesBySku.size() > 0) {
               if (firstPurchase == 0L) {
                  // First purchase seen: ask two days from now
                  SharedPreferences.Editor editor = prefs.edit();
                  editor.putLong("appFirstPurchaseDateTime", System.currentTimeMillis());
                  editor.putLong("rateNextDateTimePurchase", System.currentTimeMillis() + 172800000);
                  editor.apply();
               } else if (currentTime >= nextLaunchPurchase) {
                  show = true;
               }
            }
         } else if (launchCount >= rateLaunchCount && currentTime >= nextLaunch) {
            show = true;
         }

         if (show) {
            if (Logger2.level() > 0) {
               Logger2.debug("Show rating dialog", null);
            }

            return true;
         }

         // The arguments follow the format's order; a mismatch would throw at format time, and
         // only when logging is on.
         if (Logger2.level() > 0) {
            Object[] args = new Object[]{purchaseMode ? "(after purchase only)" : "", launchCount, rateLaunchCount, nextLaunch, firstPurchase, nextLaunchPurchase, currentTime};
            String message = String.format("Dialog not shown %s, launchCount=%d, rateLaunchCount=%d, nextLaunch=%d, firstPurchase=%d, nextLaunchPurchase=%d, currentTime=%d", args);
            Logger2.debug(message, null);
         }

         return false;
      }

      if (Logger2.level() > 0) {
         Logger2.debug("Flag Dont show again set", null);
      }

      return false;
   }
}
