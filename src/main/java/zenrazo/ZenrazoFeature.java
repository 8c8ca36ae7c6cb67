/*
 * Holds a context and a camera-permission helper shared by every method. The two setup methods
 * find a button in the owner fragment's view, enable it only when the needed hardware exists, and
 * attach a listener that receives this feature. Once the helper accepts a permission result,
 * onRequestPermissionsResult calls launchZenrazo, which starts the activity from the owning
 * fragment. When the result comes back, parseZenrazoResult turns it into an ExposureReading, or
 * null if the request code is not this feature's.
 */
package zenrazo;

import app.startup.StartupActions;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.click.ClickDispatcher;
import app.exposure2.ActivityProvider;
import app.exposure2.ExposureFragment;
import app.camera.flash.FlashManualFragment;
import app.nearby.ui.ActionClickListener;
import app.ui.BaseFragment;
import app.ui.UiUtils;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.zenrazo.Zenrazo2Activity;
import com.drarozo.fotoapp.zenrazo.ZenrazoActivity;

import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionHelper;

/**
 * Wires the light meter and light sensor buttons on the exposure or manual flash screen, starts
 * Zenrazo2Activity with request code 1 and turns its result into an ExposureReading.
 */
public final class ZenrazoFeature {
   public static final ZenrazoFeatureCompanion Companion = new ZenrazoFeatureCompanion();
   /**
    * CAMERA is the only permission the helper is built with.
    */
   public static final String[] PERMISSIONS = new String[]{"android.permission.CAMERA"};
   public final Context context;
   public final PermissionHelper permissionRequester;
   /**
    * Used both to start Zenrazo2Activity and to recognise its result, so the two uses must stay
    * equal.
    */
   public final int requestCode = 1;

   public ZenrazoFeature(Context context) {
      super();
      this.context = context;
      this.permissionRequester = new PermissionHelper(PERMISSIONS);
   }

   public final void setupZenrazoButton(ActivityProvider cb) {
      Intrinsics.checkParameterIsNotNull(cb, "cb");
      // Stays null if the owner fragment has no view yet, and then nothing is wired.
      Button button = null;
      // kind 0 is the exposure screen, any other kind the manual flash screen
      switch(cb.kind) {
         case 0:
            BaseFragment exposureOwner = cb.owner;
            // The owner is cast according to kind, so a kind 0 provider whose owner is not an
            // ExposureFragment throws ClassCastException.
            View exposureView = ((ExposureFragment)exposureOwner).getView();
            if (exposureView != null) {
               button = (Button)exposureView.findViewById(R.id.button_zenrazo);
            }
            break;
         default:
            BaseFragment flashOwner = cb.owner;
            FlashManualFragment flashFragment = (FlashManualFragment)flashOwner;
            View flashView = flashFragment.getView();
            if (flashView != null) {
               button = (Button)flashView.findViewById(R.id.button_zenrazo);
            }
      }

      if (button != null) {
         ZenrazoActivity.Companion zenrazoCompanion = ZenrazoActivity.Companion;
         FragmentActivity activity = cb.getActivity();
         zenrazoCompanion.getClass();
         // The camera-based light meter needs at least one camera
         if (Camera.getNumberOfCameras() > 0) {
            button.setEnabled(true);
            // The listener is built with the number 12, the provider and this feature; what a
            // click does is decided there.
            button.setOnClickListener(new ClickDispatcher(12, cb, this));
         } else {
            // With no camera the button stays visible but disabled and gets no listener.
            button.setEnabled(false);
         }
      }

   }

   public final void setupLightSensorButton(View view, Fragment fragment, ActivityProvider cb) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(fragment, "fragment");
      // Unlike setupZenrazoButton, the button is looked up in the view passed in rather than in
      // the owner fragment's view.
      Button button = (Button)view.findViewById(R.id.button_lightsensor);
      if (button != null) {
         // The light sensor feature is checked twice, so a device without one ends up with a
         // disabled button and no click handler.
         button.setEnabled(this.context.getPackageManager().hasSystemFeature("android.hardware.sensor.light"));
         if (this.context.getPackageManager().hasSystemFeature("android.hardware.sensor.light")) {
            button.setOnClickListener(new ActionClickListener(view, this, fragment, cb, 2));
         }
      }

   }

   /**
    * Null means the result belongs to another request, or RESULT_OK arrived without data or
    * extras. Any other case returns a reading.
    */
   public final ExposureReading parseZenrazoResult(int code, int resultCode, Intent data) {
      ExposureReading reading;
      if (code != this.requestCode) {
         reading = null;
      } else if (resultCode != Activity.RESULT_OK) {
         // anything besides a cancel is a failure
         if (resultCode != Activity.RESULT_CANCELED) {
            UiUtils.showToast(this.context, R.string.msg_zenrazo_failed);
            reading = new ExposureReading(resultCode);
         } else {
            UiUtils.showToast(this.context, R.string.msg_zenrazo_canceled);
            reading = new ExposureReading(resultCode);
         }
      } else {
         reading = null;
         if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
               // Absent keys come back as NaN rather than 0, so a missing value stays distinct
               // from a real zero.
               double ev = extras.getDouble("ev", Double.NaN);
               double aperture = extras.getDouble("aperture", Double.NaN);
               double exposureTime = extras.getDouble("exptime", Double.NaN);
               double iso = extras.getDouble("iso", Double.NaN);
               // Null when the bitmap extra is absent.
               Bitmap bitmap = (Bitmap)extras.getParcelable("bitmap");
               // The arguments go in the order aperture, exposure time, iso, bitmap, ev, not the
               // order in which the extras are read.
               reading = new ExposureReading(resultCode, aperture, exposureTime, iso, bitmap, ev);
            }
         }
      }

      return reading;
   }

   public final void onRequestPermissionsResult(FragmentActivity activity, int code, String[] permissions, int[] grantResults, ActivityProvider cb) {
      Intrinsics.checkParameterIsNotNull(permissions, "permissions");
      Intrinsics.checkParameterIsNotNull(cb, "cb");
      PermissionHelper helper = this.permissionRequester;
      // The launch happens only if the helper reports this result as granted.
      boolean granted = helper.handleResult(activity, code, permissions, grantResults);
      if (granted) {
         this.launchZenrazo(cb);
      }

   }

   /**
    * The target must be an ActivityProvider, or the cast throws. The activity is started from the
    * owning fragment with requestCode, so the result comes back to that fragment and matches the
    * check in parseZenrazoResult.
    */
   public final void launchZenrazo(LaunchTarget target) {
      ActivityProvider provider = (ActivityProvider)target;
      FragmentActivity activity = provider.getActivity();
      StartupActions startupActions = StartupActions.INSTANCE;
      FragmentActivity currentActivity = provider.getActivity();
      Intent intent = StartupActions.createIntent(0, currentActivity, Zenrazo2Activity.class);
      // The slide animations are passed as start options with the intent.
      Bundle options = ActivityOptions.makeCustomAnimation(activity, R.anim.slide_out_left, R.anim.slide_in_right).toBundle();
      switch(provider.kind) {
         case 0:
            BaseFragment exposureOwner = provider.owner;
            ExposureFragment exposureFragment = (ExposureFragment)exposureOwner;
            exposureFragment.startActivityForResult(intent, this.requestCode, options);
            break;
         // Any kind other than 0 is treated as the manual flash screen, mirroring the branches in
         // setupZenrazoButton.
         default:
            BaseFragment flashOwner = provider.owner;
            FlashManualFragment flashFragment = (FlashManualFragment)flashOwner;
            flashFragment.startActivityForResult(intent, this.requestCode, options);
      }

   }
}
