/*
 * Switches the torch through the system CameraManager, always using the first camera id the system
 * lists. A static flag records the outcome of the last enable or disable call made through any
 * instance, and isTorchOn reports that flag rather than querying the camera. enableTorch and
 * disableTorch are synchronized per instance.
 */
package torch;

import android.content.Context;
import android.content.ContextWrapper;
import android.hardware.camera2.CameraManager;

public final class CameraTorchBackend extends ContextWrapper implements TorchBackend {
   /**
    * This flag is static, so every instance reads and writes the same value.
    */
   public static boolean torchOn;

   public CameraTorchBackend(Context context) {
      super(context);
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
   }

   /**
    * TorchManager uses this constructor with 0. The int argument is ignored, and unlike the other
    * constructor it does no null check on context.
    */
   public CameraTorchBackend(Context context, int unused) {
      super(context);
   }

   @Override
   public synchronized boolean enableTorch() {
      CameraManager cameraManager = (CameraManager)this.getSystemService("camera");

      boolean enabled;
      try {
         // Any exception, such as an empty camera id list (index 0 out of range) or a camera
         // access error, ends up as false and clears the flag.
         enabled = true;
         // Uses the first camera reported by the system
         cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], true);
         torchOn = true;
      } catch (Exception e) {
         enabled = false;
         torchOn = false;
      }

      return enabled;
   }

   @Override
   public synchronized void disableTorch() {
      CameraManager cameraManager = (CameraManager)this.getSystemService("camera");

      try {
         cameraManager.setTorchMode(cameraManager.getCameraIdList()[0], false);
         torchOn = false;
      } catch (Exception e) {
         // A failed disable still clears the flag, so isTorchOn then reports off.
         torchOn = false;
      }

   }

   @Override
   public boolean isTorchOn() {
      return torchOn;
   }
}
