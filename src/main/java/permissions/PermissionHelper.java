package permissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Asks for a set of runtime permissions. When Android says the user should be told why (or the
 * caller asks to explain first), a dialog with the caller's message and icon comes before the
 * system request. Results come back through the activity's or fragment's
 * onRequestPermissionsResult, which hands them to handleResult.
 */
public final class PermissionHelper {
   /** Request code of every request made here. */
   public static final int REQUEST_CODE = 0x5045;

   public final String[] permissions;

   public PermissionHelper(String[] permissions) {
      this.permissions = permissions;
   }

   public PermissionHelper(String permission) {
      this(new String[]{permission});
   }

   /** True when every one of the permissions is granted. */
   public static boolean hasPermissions(Context context, String[] permissions) {
      for (String permission : permissions) {
         if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false;
         }
      }
      return true;
   }

   private boolean shouldExplain(Activity activity) {
      for (String permission : this.permissions) {
         if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            return true;
         }
      }
      return false;
   }

   /** Requests the permissions from an activity; messageResId, when given, explains first. */
   public void requestFromActivity(Activity activity, Integer messageResId) {
      if (activity == null || hasPermissions(activity, this.permissions)) {
         return;
      }
      Runnable request = () -> ActivityCompat.requestPermissions(activity, this.permissions, REQUEST_CODE);
      if (messageResId != null && shouldExplain(activity)) {
         explain(activity, messageResId, null, request);
      } else {
         request.run();
      }
   }

   /**
    * Requests the permissions from a fragment, whose onRequestPermissionsResult gets the answer.
    * The message (with the icon, if not 0) is shown first when explainFirst is set or Android
    * asks for an explanation.
    */
   public void requestFromFragment(Fragment fragment, int messageResId, int iconResId, boolean explainFirst) {
      Activity activity = fragment.getActivity();
      if (activity == null || hasPermissions(activity, this.permissions)) {
         return;
      }
      Runnable request = () -> fragment.requestPermissions(this.permissions, REQUEST_CODE);
      if (explainFirst || shouldExplain(activity)) {
         explain(activity, messageResId, iconResId == 0 ? null : iconResId, request);
      } else {
         request.run();
      }
   }

   public void requestPermissions(Fragment fragment, int messageResId) {
      requestFromFragment(fragment, messageResId, 0, false);
   }

   /**
    * Requests from an activity; the message (with the icon, if given) is shown first when
    * explainFirst is set or Android asks for an explanation. The third argument is not used.
    */
   public void request(Activity activity, int messageResId, Object unused, Integer iconResId, boolean explainFirst) {
      if (activity == null || hasPermissions(activity, this.permissions)) {
         return;
      }
      Runnable request = () -> ActivityCompat.requestPermissions(activity, this.permissions, REQUEST_CODE);
      if (explainFirst || shouldExplain(activity)) {
         explain(activity, messageResId, iconResId, request);
      } else {
         request.run();
      }
   }

   /** Static form of requestFromFragment taking an optional icon. */
   public static void requestPermissions(PermissionHelper helper, Fragment fragment, int messageResId, Integer iconResId, boolean explainFirst, int unused) {
      helper.requestFromFragment(fragment, messageResId, iconResId == null ? 0 : iconResId, explainFirst);
   }

   /**
    * Asks from an activity's toolbar action: the icon marks the explanation, which is shown only
    * when Android asks for one.
    */
   public void addToolbarAction(Activity activity, int iconResId) {
      if (activity == null || hasPermissions(activity, this.permissions)) {
         return;
      }
      Runnable request = () -> ActivityCompat.requestPermissions(activity, this.permissions, REQUEST_CODE);
      if (shouldExplain(activity)) {
         explain(activity, 0, iconResId, request);
      } else {
         request.run();
      }
   }

   /**
    * True when the result is this helper's request and every permission asked for was granted.
    */
   public boolean handleResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
      if (requestCode != REQUEST_CODE || grantResults.length == 0) {
         return false;
      }
      for (int result : grantResults) {
         if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
         }
      }
      return true;
   }

   private static void explain(Activity activity, int messageResId, Integer iconResId, Runnable then) {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      if (messageResId != 0) {
         builder.setMessage(messageResId);
      }
      if (iconResId != null) {
         builder.setIcon(iconResId);
      }
      builder.setPositiveButton(android.R.string.ok, (dialog, which) -> then.run());
      builder.setNegativeButton(android.R.string.cancel, null);
      builder.show();
   }
}
