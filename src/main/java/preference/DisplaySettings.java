package preference;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

/* AppCompatDelegate internals inlined by R8; applyTheme calls AppCompatDelegate instead:
import collections.WeakCollection;

import collections.WeakCollectionIterator;

import collections.WeakIterator;
*/

import text.StringFormatter;

import logging.Logger2;

import android.preference.PreferenceManager;

import app.textsearch.StringUtils;

// import text.Strings; (its concat is StringFormatter.concat)

/* AppCompatDelegate internals inlined by R8; applyTheme calls AppCompatDelegate instead:
import themes.DelegateExecutor;

import themes.ThemeDelegate;

import themes.ThemeDelegateImpl;

import java.lang.ref.WeakReference;
*/
import androidx.appcompat.app.AppCompatDelegate;

public final class DisplaySettings {
   /**
    * Returns 5 when the value is missing, empty or unparsable. A comma is accepted as the decimal
    * separator, so "2,5" gives 2.5.
    */
   public static double getEyeResolution(FragmentActivity activity) {
      String value = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), Context.MODE_PRIVATE).getString("pref_key_eyeResolution", null);
      try {
         if (value != null && value.length() != 0) {
            return Double.parseDouble(StringUtils.replace(value, ',', '.'));
         }
         return Double.parseDouble("5");
      } catch (Exception e) {
         if (Logger2.level() > 0) {
            Logger2.error(StringFormatter.concat("getEyeResolution - Number exception for input ", value), e);
         }
         return Double.parseDouble("5");
      }
   }

   public static boolean isKeepScreenOn(Context context) {
      // Returns false when the key has never been set.
      return StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE).getBoolean("pref_key_screen_keep_on", false);
   }

   /**
    * Maps the theme preference to a night mode: light gives 1, dark gives 2, and default or any
    * other value gives SettingsFragment.defaultNightMode.
    */
   public static void applyTheme(Context context) {
      int mode;
      label34: {
         SharedPreferences prefs = StringFormatter.getPreferences(context, "context", context, Context.MODE_PRIVATE);
         String theme = prefs.getString("pref_key_theme", "default");
         if (theme != null) {
            // hashCode picks a case and equals confirms it. A null, unknown or colliding value
            // falls through to the default below.
            switch (theme.hashCode()) {
            case 1544803905:
               if (theme.equals("default")) {
                  mode = SettingsFragment.defaultNightMode;
                  break label34;
               }
               break;
            case 3075958:
               if (theme.equals("dark")) {
                  mode = 2;
                  break label34;
               }
               break;
            case 102970646:
               if (theme.equals("light")) {
                  mode = 1;
                  break label34;
               }
            }
         }

         mode = SettingsFragment.defaultNightMode;
      }

      if (Logger2.level() > 0) {
         Logger2.debug(StringFormatter.concat("setNightMode: ", mode), null);
      }

      /* AppCompatDelegate.setDefaultNightMode, inlined by R8 over its internals:
      DelegateExecutor executor = ThemeDelegate.executor;
      // Only modes -1 to 3 are applied, and only when they differ from the current mode, so
      // repeated calls change nothing.
      if ((mode == -1 || mode == 0 || mode == 1 || mode == 2 || mode == 3) && ThemeDelegate.nightMode != mode) {
         ThemeDelegate.nightMode = mode;
         Object lock = ThemeDelegate.delegatesLock;
         // Walks the delegates while holding delegatesLock.
         synchronized (lock) {
            // Re-apply the new mode to every delegate still alive
            WeakCollection delegates = ThemeDelegate.activeDelegates;
            WeakIterator iterator = new WeakCollectionIterator(delegates);
            while (iterator.hasNext()) {
               ThemeDelegate delegate = (ThemeDelegate) ((WeakReference) iterator.next()).get();
               // A collected delegate comes back null and is skipped.
               if (delegate != null) {
                  ((ThemeDelegateImpl) delegate).applyDayNight(true, true);
               }
            }
         }
      }
      */
      AppCompatDelegate.setDefaultNightMode(mode);
   }
}
