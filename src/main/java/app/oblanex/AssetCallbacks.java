/*
 * Holds three stateless callbacks in one class: turning a binder into the asset-module service
 * interface, logging a failed sync of active asset packs, and mapping an int to itself. Three
 * shared instances are exposed, one per role, but since the class keeps no per-instance state, any
 * of them behaves the same under any of the three interfaces.
 */
package app.oblanex;

import android.os.IBinder;
import android.os.IInterface;

public final class AssetCallbacks implements IntIdentity, tasks.FailureListener, ipc.BinderConverter {
    public static final AssetCallbacks BINDER_INSTANCE = new AssetCallbacks();
    public static final AssetCallbacks FAILURE_INSTANCE = new AssetCallbacks();
    public static final AssetCallbacks IDENTITY_INSTANCE = new AssetCallbacks();

    @Override // ipc.BinderConverter
    public Object toAssetModuleService(IBinder iBinder) {
        ipc.AssetModuleService service;
        int i = ipc.AssetModuleServiceStub.flag;
        // A null binder yields a null service instead of a proxy.
        if (iBinder == null) {
            service = null;
        } else {
            // When the binder lives in this process, queryLocalInterface returns the local object
            // and calls skip IPC; otherwise the binder is wrapped in a proxy that uses the same
            // descriptor string.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.play.core.oblanex.protocol.IAssetModuleService");
            if (queryLocalInterface instanceof ipc.AssetModuleService) {
                service = (ipc.AssetModuleService) queryLocalInterface;
            } else {
                service = new ipc.AssetModuleServiceProxy(iBinder, "com.google.android.play.core.oblanex.protocol.IAssetModuleService");
            }
        }
        return service;
    }

    @Override // tasks.FailureListener
    public void onFailure(Exception exc) {
        // The exception's text is folded into the message by String.format, and the logger gets an
        // empty argument array.
        ProfileHolder.logger.log(String.format("Could not sync active asset packs. %s", exc), new Object[0]);
    }

    @Override // app.oblanex.IntIdentity
    public int identity(int i) {
        return i;
    }
}
