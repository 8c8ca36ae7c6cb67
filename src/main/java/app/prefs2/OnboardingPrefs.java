/*
 * Stores the onboarding flag as a boolean under the key "onboarding" in the app's default shared
 * preferences file.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import android.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

public final class OnboardingPrefs {
   public static void setOnboarding(Context context, boolean onboarding) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Opens the file by its default name in private mode, the same file the default preferences
      // accessor returns.
      SharedPreferences.Editor editor = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE).edit();
      editor.putBoolean("onboarding", onboarding);
      editor.apply();
   }
}
