/*
 * Serves as a launch contract whose input must already be an Intent; the Intent is sent unchanged,
 * and the result code and returned data come back wrapped in an ActivityResult.
 */
package app.permission;

import android.content.Intent;

import android.content.Context;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;

import kotlin.jvm.internal.Intrinsics;

public final class PassThroughContract extends ActivityResultContract {

   public final Intent createIntent(Context activity, Object input) {
      Intent intent = (Intent)input;
      Intrinsics.checkNotNullParameter(activity, "context");
      Intrinsics.checkNotNullParameter(intent, "input");
      return intent;
   }

   /**
    * The returned Intent may be null, for example on cancel, and is passed into ActivityResult as
    * it is.
    */
   public final Object parseResult(int resultCode, Intent intent) {
      return new ActivityResult(resultCode, intent);
   }
}
