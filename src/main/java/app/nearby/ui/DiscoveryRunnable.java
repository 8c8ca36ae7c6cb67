/*
 * Runnable posted for the light sensor fragment. With action 0 it tells the user that discovery is
 * switched off and then stops discovery on the bound nearby service. With any other action it asks
 * the fragment to rebuild its list of discovered endpoints.
 */
package app.nearby.ui;

import android.view.View;

import com.google.android.gms.nearby.Nearby;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.fotoapp.R;

import logging.Logger2;
import app.nearby.service.NearbyServiceApi;
import app.p2p.NearbyCommunicationClient;
import app.ui.UiUtils;

/**
 * Action 0 switches discovery off automatically and tells the user,
 * any other action refreshes the discovery of the light sensor fragment.
 */
public final class DiscoveryRunnable implements Runnable {
    public final int action;
    public final AbstractLightSensorFragment owner;

    public DiscoveryRunnable(AbstractLightSensorFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void run() {
        switch (action)
        {   case 0 :
                {   if (Logger2.level() > 0) {
                        Logger2.debug("serviceDiscovered: auto switch-off discovery", null);
                    }
                    View view = owner.getView();
                    // The view is null once the fragment's view is gone; the snackbar is then
                    // skipped, but discovery is still stopped below.
                    if (view != null) {
                        UiUtils.showSnackbar(view, R.string.msg_lightsensor_discovery_auto_switchoff, new Object[0]);
                    }
                    NearbyCommunicationClient client = owner.getNearbyController();
                    // Without a controller or a bound service there is nothing to stop, and the
                    // branch ends silently.
                    if (client != null) {
                        NearbyServiceApi serviceApi = client.getService();
                        if (serviceApi != null) {
                            NearbyService service = (NearbyService) serviceApi;
                            // The stop request goes through the Connections client first; after
                            // that the service's discoveryStatus field is set to 1 and
                            // broadcastSetting is called with false.
                            Nearby.getConnectionsClient(service).stopDiscovery();
                            service.discoveryStatus = 1;
                            service.broadcastSetting(false);
                        }
                    }
                }
                return;
            default :
                owner.refreshDiscoveredList();
                return;
        }
    }

}
