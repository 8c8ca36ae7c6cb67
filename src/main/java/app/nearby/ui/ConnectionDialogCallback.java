/*
 * Runs the buttons of the connection dialog that NearbyConnectionCallbacks builds for an incoming
 * request. Action 0 is the Accept button and asks the owner's nearby service to accept the stored
 * endpoint. Any other action is the Cancel button and sends nothing. invoke only forwards the
 * dialog to openDialog, which does the work chosen by the action.
 */
package app.nearby.ui;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import app.nearby.service.NearbyServiceApi;
import app.p2p.NearbyCommunicationClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Button handler of the connection confirmation dialog of the publishing screen. */
public final class ConnectionDialogCallback extends Lambda<Unit> implements Function1<com.afollestad.materialdialogs.MaterialDialog, Unit> {
    public final int action;
    public final AbstractPublishingFragment owner;
    public final String endpointId;

    public ConnectionDialogCallback(AbstractPublishingFragment fragment, String endpoint, int action) {
        super(1);
        this.action = action;
        owner = fragment;
        endpointId = endpoint;
    }

    @Override
    public final Unit invoke(com.afollestad.materialdialogs.MaterialDialog dialog) {
        // Both branches forward in the same way; the action is decided again inside openDialog.
        switch (action)
        {   case 0 :
                openDialog(dialog);
                return Unit.INSTANCE;
            default :
                openDialog(dialog);
                return Unit.INSTANCE;
        }
    }

    public final void openDialog(com.afollestad.materialdialogs.MaterialDialog dialog) {
        switch (action)
        {   case 0 :
                {   NearbyCommunicationClient client = owner.publisher;
                    if (client != null) {
                        NearbyServiceApi service = client.getService();
                        if (service != null) {
                            ((NearbyService) service).acceptConnection2(endpointId);
                        }
                    }
                }
                return;
            // Cancel sends no request for the endpoint; this callback does not touch the dialog
            // itself.
            default :
                return;
        }
    }
}
