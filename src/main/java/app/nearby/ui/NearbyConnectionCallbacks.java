package app.nearby.ui;

import android.content.Context;

import app.callbacks2.Ticker;
import app.p2p.P2pListener;
import app.lightsensor.msg.LightsensorMessage;
import logging.Logger2;
import app.nearby.service.AuthorisationInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards nearby events to the publishing fragment. Methods with empty bodies ignore their event.
 */
public final class NearbyConnectionCallbacks implements P2pListener, Ticker {

    public final AbstractPublishingFragment owner;

    public NearbyConnectionCallbacks(AbstractPublishingFragment a)
    {   owner = a;
    }

    @Override
    public void onEndpointFound(String endpointId)
    {   AbstractPublishingFragment.onEndpointPublishChanged(owner, endpointId, true);
    }

    @Override
    public void onConnectionRequested(String endpointId)
    {
    }

    @Override
    public void onAdvertisingChanged(boolean boundToService)
    {   if (Logger2.getLevel() > 0) Logger2.log((boundToService ? "Service bound": "Service not bound"), null);
        owner.refreshDisplay();
    }

    @Override
    public void onEndpointFound2(String endpoint)
    {   AbstractPublishingFragment.onEndpointPublishChanged(owner, endpoint, false);
    }

    @Override
    public void onEndpointDisconnected(String endpointId)
    {
    }

    @Override
    public void onEndpointLost(String endpointId)
    {
    }

    @Override
    public void onTick()
    {   owner.refreshDisplay();
    }

    @Override
    public void onDiscoveryChanged(boolean active)
    {
    }

    @Override
    public void onEndpointAccepted(String endpointId)
    {
    }

    @Override
    public void onEndpointTimedOut(String s)
    {
    }

    @Override
    public void onStateChanged(boolean active)
    {   owner.updateState(false);
    }

    @Override
    public void onEndpointLost2(String endpointId)
    {   AbstractPublishingFragment.onEndpointPublishChanged(owner, endpointId, true);
    }

    /**
     * Asks the user to compare the token on both devices. Accept accepts the endpoint through
     * ConnectionDialogCallback action 0, and cancel uses action 1, which does nothing.
     */
    @Override
    public void onPayloadReceived(String endpointId, AuthorisationInfo authInfo)
    {   AbstractPublishingFragment owner = this.owner;
        Context context = owner.getContext();
        // Throws NullPointerException when the fragment has no context, i.e. it is not attached.
        Intrinsics.checkNotNull(context);
        k4.d_2 dialog = new k4.d_2(context);
        k4.d_2.b(dialog, android.R.drawable.ic_dialog_alert, null, 2);
        k4.d_2.i(dialog, null, "Accept connection to " + authInfo.endpointName, 1);
        k4.d_2.d(dialog, null, "Confirm the code matches on both devices: " + authInfo.token, 5);
        k4.d_2.g(dialog, null, "Accept", new ConnectionDialogCallback(owner, endpointId, 0), 1);
        k4.d_2.e(dialog, android.R.string.cancel, null, new ConnectionDialogCallback(owner, endpointId, 1), 2);
        dialog.show();
    }

    @Override
    public void onMessage(LightsensorMessage m, String s)
    {
    }

    @Override
    public void onDisconnected()
    {   owner.updateState(false);
    }

    @Override
    public void onError(String s)
    {
    }

}
