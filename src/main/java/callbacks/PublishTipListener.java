package callbacks;

import android.content.Context;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import app.nearby.service.DiscoveryResultAction;
import app.nearby.service.FailureHandler;
import app.nearby.service.NearbyServiceApi;
import app.nearby.service.SuccessForwarder;
import app.nearby.ui.AbstractPublishingFragment;
import app.nearby.ui.NearbyCommsPlugin;
import app.p2p2.P2pSettingsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the publishing tip of the publishing screen is confirmed (or at once when it was
 * confirmed before): kind 1 starts publishing (advertising) when activate is true and stops it
 * otherwise, then refreshes the screen. Without a bound service nothing changes.
 */
public final class PublishTipListener extends Lambda<Unit> implements Function1<Context, Unit> {
    public final AbstractPublishingFragment fragment;
    public final boolean activate;
    public final int kind;

    public PublishTipListener(AbstractPublishingFragment fragment, boolean activate, int kind) {
        super(1);
        this.fragment = fragment;
        this.activate = activate;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Context context) {
        NearbyCommsPlugin publisher = fragment.publisher;
        NearbyServiceApi api = publisher != null ? publisher.getService() : null;
        if (api != null) {
            NearbyService service = (NearbyService) api;
            if (!activate) {
                service.stopAdvertising(false);
            } else if (service.advertisingStatus != 2 && service.advertisingStatus != 3) {
                AdvertisingOptions options = new AdvertisingOptions.Builder().setStrategy(NearbyService.Companion.getStrategy()).build();
                Nearby.getConnectionsClient(service).startAdvertising(P2pSettingsKt.getDeviceNickname(service),
                                (String) service.getEncryptionKey(), service.getConnectionLifecycleCallback(), options)
                        .addOnSuccessListener(new SuccessForwarder(1, new DiscoveryResultAction(service, 0)))
                        .addOnFailureListener(new FailureHandler(service, 2));
                // starting until the success listener sets 3
                service.advertisingStatus = 2;
            }
        }
        fragment.refreshDisplay();
        return Unit.INSTANCE;
    }
}
