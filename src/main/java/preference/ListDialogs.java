/*
 * Helpers for building the location accuracy list dialog and for storing list entries in a Bundle.
 */
package preference;

import android.os.Bundle;

import androidx.preference.Preference;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ListDialogs {
   /**
    * Bundle stores string lists, so each entry is converted with toString(). A null entry throws,
    * and an empty array stores an empty list.
    */
   public static final void putCharSequences(ListDialogs dialogs, Bundle bundle, String key, CharSequence[] values) {
      ArrayList<String> list = new ArrayList<>(values.length);
      int count = values.length;

      for (int index = 0; index < count; ++index) {
         list.add(values[index].toString());
      }

      bundle.putStringArrayList(key, list);
   }

   /**
    * The new fragment's arguments hold only the preference key under "key". A preference without a
    * key fails the null check before any fragment is created.
    */
   public static LocationAccuracyListPreferenceDialogFragment createForPreference(Preference preference) {
      Intrinsics.checkParameterIsNotNull(preference, "preference");
      String key = preference.getKey();
      Intrinsics.checkNotNullExpressionValue(key, "preference.key");
      LocationAccuracyListPreferenceDialogFragment fragment = new LocationAccuracyListPreferenceDialogFragment();
      Bundle arguments = new Bundle(1);
      arguments.putString("key", key);
      fragment.setArguments(arguments);
      return fragment;
   }
}
