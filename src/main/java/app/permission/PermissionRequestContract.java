/*
 * Carries a batch of permission names through the activity result API. Method a packs the names
 * into a request-permissions Intent. Method b is a pre-launch shortcut: it yields null so the
 * request really launches unless every name is already granted. Method c reads the returned Intent
 * back into a map from name to grant flag.
 */
package app.permission;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media.o_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import lm.ListHelper;
import lm.EmptyMap;
import lm.Maps;
import lm.StringArrays;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import app.report.CodepointRanges;

public final class PermissionRequestContract extends ActivityResultContract {

   public final Intent a(ComponentActivity activity, Object input) {
      String[] permissions = (String[])input;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(permissions, "input");
      Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
      Intrinsics.checkNotNullExpressionValue(intent, "Intent(ACTION_REQUEST_PE\u2026EXTRA_PERMISSIONS, input)");
      return intent;
   }

   public final o_2 b(ComponentActivity activity, Object input) {
      String[] permissions = (String[])input;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(permissions, "input");
      // No names means nothing to ask for, so this answers at once with an empty map and no
      // permission checks.
      if (permissions.length == 0) {
         return new o_2(EmptyMap.a);
      } else {
         String[] array = permissions;
         int count = permissions.length;

         for(int index = 0; index < count; ++index) {
            String permission = array[index];
            // ContextCompat reports PERMISSION_GRANTED as 0, so any other value ends the scan and
            // returns null, and the system dialog must then be shown.
            if (ContextCompat.checkSelfPermission(activity, permission) != 0) {
               return null;
            }
         }

         int capacity = CodepointRanges.Q(permissions.length);
         // Small requests get a table of at least 16 slots; for three names, any value under 16
         // from CodepointRanges.Q becomes 16.
         if (capacity < 16) {
            capacity = 16;
         }

         // A LinkedHashMap keeps the names in request order, and a repeated name collapses into
         // one entry.
         LinkedHashMap granted = new LinkedHashMap(capacity);
         array = permissions;
         count = permissions.length;

         for(int index = 0; index < count; ++index) {
            granted.put(array[index], Boolean.TRUE);
         }

         return new o_2(granted);
      }
   }

   public final Object c(Intent intent, int resultCode) {
      Map result = EmptyMap.a;
      String[] permissions;
      int[] grantResults;
      // -1 is Activity.RESULT_OK. A cancelled request, or one with no data or missing extras,
      // falls through to the empty map.
      if (resultCode == -1 && intent != null) {
         permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
         grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
         if (grantResults != null && permissions != null) {
            ArrayList granted = new ArrayList(grantResults.length);
            int[] results = grantResults;
            int count = grantResults.length;

            for(int index = 0; index < count; ++index) {
               boolean isGranted;
               // A grant result of 0 means granted, so the results {0, -1} become the flags [true,
               // false], in step with the names.
               if (results[index] == 0) {
                  isGranted = true;
               } else {
                  isGranted = false;
               }

               granted.add(Boolean.valueOf(isGranted));
            }

            result = Maps.y0(ListHelper.Q1(StringArrays.h1(permissions), granted));
         }
      }

      return result;
   }
}
