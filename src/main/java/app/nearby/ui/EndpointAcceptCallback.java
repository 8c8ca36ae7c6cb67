/*
 * Runs the buttons of the connection confirmation dialog on the light sensor screen. invoke
 * forwards every click to onButtonClicked. That method accepts the stored endpoint through the
 * fragment's nearby controller only for action 0 and does nothing for any other action.
 */
package app.nearby.ui;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import app.nearby.service.NearbyServiceApi;
import app.p2p.NearbyCommunicationClient;
import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Button handler of the connection confirmation dialog of the light sensor screen. */
public final class EndpointAcceptCallback extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final int action;
    public final AbstractLightSensorFragment owner;
    public final String endpointId;

    public EndpointAcceptCallback(AbstractLightSensorFragment fragment, String endpoint, int action) {
        super(1);
        this.action = action;
        owner = fragment;
        endpointId = endpoint;
    }

    /**
     * Action 0 is the accepting button. Any other action ends without contacting the service.
     */
    public final void onButtonClicked(MaterialDialog dialog)
    {   switch (action)
        {   case 0 :
                {   NearbyCommunicationClient client = owner.getNearbyController();
                    // The controller and its service can each be null, for example before the
                    // service is bound; the accept is then skipped without notice.
                    if (client != null) {
                        NearbyServiceApi service = client.getService();
                        if (service != null) {
                            ((NearbyService) service).acceptConnection2(endpointId);
                        }
                    }
                }
                return;
            default :
                return;
        }
    }

    @Override
    public final Unit invoke(MaterialDialog dialog)
    {   switch (action)
        {   case 0 :
                onButtonClicked(dialog);
                return Unit.INSTANCE;
            default :
                onButtonClicked(dialog);
                return Unit.INSTANCE;
        }
    }
}
