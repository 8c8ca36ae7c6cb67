/*
 * Success step for starting advertising or discovery, run as a one-argument Kotlin function. Kind
 * 0 sets advertising to status 3 and broadcasts cmd 2; any other kind sets discovery to status 3
 * and broadcasts the setting as true.
 */
package app.nearby.service;

import android.content.Intent;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;

public final class DiscoveryResultAction extends Lambda implements Function1 {
    /**
     * Selects the branch in runAction and is fixed at construction.
     */
    public final int kind;
    public final NearbyService service;

    public DiscoveryResultAction(NearbyService nearbyService, int kind) {
        // Arity 1 matches Function1; the argument passed to invoke is ignored.
        super(1);
        this.kind = kind;
        this.service = nearbyService;
    }

    // 0: advertising started, otherwise discovery started
    public final void runAction() {
        switch (this.kind) {
            case 0:
                this.service.advertisingStatus = 3;
                NearbyService nearbyService = this.service;
                Intent intent = new Intent("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED");
                intent.putExtra("cmd", 2);
                nearbyService.sendIntent(intent);
                return;
            default:
                if (Logger2.level() > 0) {
                    Logger2.debug("startPeerDiscovery - successful", null);
                }
                this.service.discoveryStatus = 3;
                this.service.broadcastSetting(true);
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Both branches run the same action, which switches on kind itself, and both return Unit.
        switch (this.kind) {
            case 0:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }
}
