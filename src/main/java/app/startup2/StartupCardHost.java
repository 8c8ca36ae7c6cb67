package app.startup2;

import android.app.Activity;

import app.blog.CardManager;

import app.callbacks.ResultProducer;

import appsetup.AppComponentProvider;

/**
 * Feeds StartupCards from an Activity. Each card-flag getter creates a CardStateFunction of the
 * matching kind and unboxes its Boolean, so the flags are read from SharedPreferences again on
 * every call. The cache list comes from a lazy value produced by ResultProducer(this, 25).
 */
public final class StartupCardHost extends StartupCards {
   public static final StartupCardHostCompanion Companion = new StartupCardHostCompanion();
   public final Activity activity;
   public final CardManager settings;
   public final kotlin.Lazy lazyState;

   public StartupCardHost(Activity activity, CardManager settings) {
      super();
      this.activity = activity;
      this.settings = settings;
      ResultProducer producer = new ResultProducer(this, 25);
      // The producer is not run here; getValue runs it on the first getCacheList call, and later
      // calls reuse that result.
      this.lazyState = kotlin.LazyKt.lazy(producer);
      AppComponentProvider.ensureInitialized();
   }

   @Override
   public Activity getCardListener() {
      return activity;
   }

   @Override
   public app.cache2.CacheList getCacheList() {
      return (app.cache2.CacheList) lazyState.getValue();
   }

   @Override
   public boolean getHasNewFeaturesInfoCard() {
      return (Boolean) new CardStateFunction(this, 0).evaluate(null);
   }

   @Override
   public boolean getPermissionsExplainedDismissedByUser() {
      return (Boolean) new CardStateFunction(this, 2).evaluate(null);
   }

   @Override
   public boolean getUsageInfoDismissedByUser() {
      return (Boolean) new CardStateFunction(this, 3).evaluate(null);
   }

   @Override
   public boolean getShowAppRaterCard() {
      // Kind 4 falls into CardStateFunction's default branch, which is
      // RatingDialog.shouldShowRating.
      return (Boolean) new CardStateFunction(this, 4).evaluate(null);
   }
}
