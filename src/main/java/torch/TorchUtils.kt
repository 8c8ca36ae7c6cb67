/*
 * Static helpers around the TorchManager singleton. They return the shared instance, build the
 * torch action string, check for a camera flash and for torch permissions, and request those
 * permissions. The action string and the instance are stored in TorchManager's own fields, so
 * every caller shares them. initInstance creates the instance once and uses hasCameraPermission as
 * its created flag.
 */
package torch

import android.content.Context
import android.content.pm.PackageManager
import androidx.fragment.app.FragmentActivity
import permissions.PermissionHelper

object TorchUtils {

    @JvmStatic
    fun getInstance(): TorchManager {
        return TorchManager.instance
    }

    @JvmStatic
    fun getTorchAction(context: Context): String {
        if (TorchManager.lastAction == null) {
            // The value is cached after the first call, so a later context never changes the
            // returned string.
            TorchManager.lastAction = context.packageName + "com.drarozo.lib.TORCH"
        }
        return TorchManager.lastAction as String
    }

    @JvmStatic
    fun hasFlash(context: Context?): Boolean {
        val packageManager = context?.packageManager
        return packageManager != null
                && packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    @JvmStatic
    fun hasPermissions(context: Context): Boolean {
        return PermissionHelper.hasPermissions(context, TorchManager.requiredPermissions)
    }

    @JvmStatic
    fun requestPermissions(activity: FragmentActivity?) {
        // Without a flash the permissions are null, and nothing is requested.
        val permissions = if (hasFlash(activity)) TorchManager.requiredPermissions else null
        if (permissions == null) return
        PermissionHelper(permissions).requestFromActivity(activity, null)
    }

    @JvmStatic
    fun initInstance(context: Context) {
        if (!TorchManager.hasCameraPermission) {
            TorchManager.instance = TorchManager(context)
            TorchManager.hasCameraPermission = true
        }
        // fails if the instance was never created
        TorchManager.instance
    }
}
