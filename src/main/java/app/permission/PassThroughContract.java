package app.permission;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContract;

import coroutines.Preconditions;

public final class PassThroughContract extends ActivityResultContract {

   /**
    * The intent is launched exactly as given, with no extras added.
    */
   public final Intent a(ComponentActivity activity, Object input) {
      Intent intent = (Intent)input;
      Preconditions.m(activity, "context");
      Preconditions.m(intent, "input");
      return intent;
   }

   /**
    * Keeps the raw code and intent, so callers also see cancellations.
    */
   public final Object c(Intent intent, int resultCode) {
      return new g.a_2(intent, resultCode);
   }
}
