/*
 * Keeps one LightSensorSession attached to the NearbyService according to its advertisingStatus
 * and a purchase check. The session comes from lazyPlugin through PluginFactory. The handle
 * returned by addPlugin is held in the static activeConnection, which every instance shares, and
 * null there means no session is attached. prepareSensing adds or removes the session to follow
 * status 3, connect adds it only when it is missing, and stopSensing or refreshConnection remove
 * it through the handle.
 */
package app.nearby.ui;

import purchase.ProductCatalog;

import androidx.fragment.app.FragmentActivity;

import app.core3.AppEnvironmentHolder;
import app.nearby.LightSensorComms;
import app.nearby.LightSensorCommsCallback;
import app.nearby.service.NearbyServiceApi;
import billing.BillingManagerImpl;
import billing.PurchaseManager;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import comms.NearbyConnection;
import lazy.LazyValue;

/**
 * Attaches the shared light sensor plugin to the NearbyService while its status is 3
 * and detaches it otherwise.
 */
public final class NearbyCommsPlugin extends LightSensorComms {
    public static final NearbyCommsPluginCompanion Companion = new NearbyCommsPluginCompanion();
    /**
     * Every path that adds a session to the service takes it from here through getValue.
     */
    public static final LazyValue lazyPlugin = new LazyValue(PluginFactory.INSTANCE);
    public static NearbyConnection activeConnection;

    public NearbyCommsPlugin(FragmentActivity activity, LightSensorCommsCallback cb) {
        super(activity, cb);
    }

    @Override
    public final void prepareSensing() {
        // With no service, the attachment state is left as it is.
        NearbyServiceApi api = this.getService();
        if (api != null) {
            NearbyService service = (NearbyService) api;
            boolean advertising;
            if (service.advertisingStatus == 3) {
                advertising = true;
            } else {
                advertising = false;
            }

            // Only a change causes action. Status 3 with no handle attaches, any other status with
            // a handle detaches, and the remaining two combinations do nothing.
            if (advertising && activeConnection == null) {
                Object plugin = lazyPlugin.getValue();
                activeConnection = service.addPlugin((LightSensorSession) plugin);
            } else if (!advertising && activeConnection != null) {
                service.removePlugin(activeConnection);
                activeConnection = null;
            }
        }
    }

    @Override
    public final void releaseSensing() {
        // This defers to connect, so it re-attaches the session when status is 3 and it is not
        // already attached.
        this.connect();
    }

    @Override
    public final void stopSensing() {
        NearbyServiceApi api = this.getService();
        if (api != null && activeConnection != null) {
            NearbyService service = (NearbyService) api;
            NearbyConnection connection = activeConnection;
            service.removePlugin(connection);
            activeConnection = null;
        }

    }

    public final void connect() {
        NearbyServiceApi api = this.getService();
        if (api != null) {
            LightSensorSession plugin = (LightSensorSession) lazyPlugin.getValue();
            NearbyService service = (NearbyService) api;
            // Membership is checked against the service's own plugin map, not activeConnection, so
            // a session already registered there is not added twice.
            if (!service.plugins.containsValue(plugin) && service.advertisingStatus == 3) {
                Object newPlugin = lazyPlugin.getValue();
                activeConnection = service.addPlugin((LightSensorSession) newPlugin);
            }
        }

    }

    public final void refreshConnection(boolean advertisingEnabled) {
        PurchaseManager purchaseManager = BillingManagerImpl.purchaseManager;
        // An owned lightsensorPro or a true argument both lead to connect, which still requires
        // status 3; otherwise the session is detached if a handle is held.
        if (purchaseManager.isPurchased(ProductCatalog.lightsensorPro)) {
            this.connect();
        } else if (advertisingEnabled) {
            this.connect();
        } else {
            NearbyServiceApi api = this.getService();
            if (api != null && activeConnection != null) {
                NearbyService service = (NearbyService) api;
                NearbyConnection connection = activeConnection;
                service.removePlugin(connection);
                activeConnection = null;
            }
        }

    }
}
