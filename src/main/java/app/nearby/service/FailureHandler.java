/*
 * Failure listener for Nearby tasks, chosen by kind. Each case logs the exception and shows its
 * message as a toast, then undoes state for the failed step. Accept failures only report;
 * discovery failures stop discovery and broadcast the setting as false; publish failures stop
 * advertising.
 */
package app.nearby.service;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.tasks.OnFailureListener;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import app.ui.UiUtils;
import logging.Logger2;

public final class FailureHandler implements OnFailureListener {
    public final int kind;
    public final NearbyService service;

    /**
     * Kind fixes which of the three cases runs; values other than 0 and 1 all take the publish
     * path.
     */
    public FailureHandler(NearbyService nearbyService, int kind) {
        this.kind = kind;
        this.service = nearbyService;
    }

    @Override
    public final void onFailure(Exception exc) {
        int kind = this.kind;
        // Stays empty when the exception has no message, so the toast never gets null.
        String text = "";
        // 0: accepting a connection failed, 1: starting discovery failed, otherwise publishing failed
        switch (kind) {
            case 0:
                NearbyService.Companion companion = NearbyService.Companion;
                if (Logger2.level() > 0) {
                    Logger2.warn("Exception in acceptConnectionRequest: failed", exc);
                }
                String message = exc.getMessage();
                if (message != null) {
                    text = message;
                }
                // The toast uses the service as its context.
                UiUtils.showToastMessage(this.service, text);
                return;
            case 1:
                NearbyService nearbyService = this.service;
                NearbyService.Companion companion2 = NearbyService.Companion;
                if (Logger2.level() > 0) {
                    Logger2.error("Exception in startPeerDiscovery - unable to start discovery", exc);
                }
                NearbyService nearbyService2 = this.service;
                String message2 = exc.getMessage();
                if (message2 != null) {
                    text = message2;
                }
                UiUtils.showToastMessage(nearbyService2, text);
                // Status 1 is set before stopDiscovery and again just before the false setting is
                // broadcast.
                this.service.discoveryStatus = 1;
                Nearby.getConnectionsClient(this.service).stopDiscovery();
                NearbyService nearbyService3 = this.service;
                nearbyService3.discoveryStatus = 1;
                nearbyService3.broadcastSetting(false);
                return;
            default:
                NearbyService.Companion companion3 = NearbyService.Companion;
                if (Logger2.level() > 0) {
                    Logger2.error("Exception in publishService", exc);
                }
                String message3 = exc.getMessage();
                if (message3 != null) {
                    text = message3;
                }
                UiUtils.showToastMessage(this.service, text);
                // Advertising is stopped with the argument false, after the user has been told of
                // the failure.
                this.service.stopAdvertising(false);
                return;
        }
    }
}
