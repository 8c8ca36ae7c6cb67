package app.startup2;

import android.app.Activity;
import android.content.Context;

import app.cache2.CacheList;

/**
 * The source of the start screen's cards: the rules that pick them (cacheList), the facts those
 * rules read, and the activity the cards open from (cardListener).
 */
public abstract class StartupCards {
   /** True until the cards have been loaded once in this process; the rater card waits for a later load. */
   public static boolean isFirstCall = true;
   /** Set while a new blog post waits to be read; the new-blog card shows then. */
   public static boolean newBlog;

   public abstract Activity getCardListener();

   public abstract CacheList getCacheList();

   public Context getContext() {
      return getCardListener();
   }

   public abstract boolean getHasNewFeaturesInfoCard();

   public abstract boolean getPermissionsExplainedDismissedByUser();

   public abstract boolean getUsageInfoDismissedByUser();

   public abstract boolean getShowAppRaterCard();
}
