/*
 * Connects nearby service events to the publishing fragment. Endpoint found and lost events update
 * the owner's published endpoint state. Binding changes and ticks refresh the display, while state
 * changes and disconnects reset the publishing views. An incoming authorisation opens a
 * confirmation dialog whose buttons are ConnectionDialogCallback instances. Events with empty
 * bodies are ignored.
 */
package app.nearby.ui;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

import app.callbacks2.Ticker;
import app.nearby.LightSensorCommsCallback;
import app.lightsensor.msg.LightsensorMessage;
import logging.Logger2;
import app.nearby.service.AuthorisationInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * One instance serves both as the comms callback and as the ticker for the same owner.
 */
public final class NearbyConnectionCallbacks implements LightSensorCommsCallback, Ticker {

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
    {   if (Logger2.level() > 0) Logger2.debug((boundToService ? "Service bound": "Service not bound"), null);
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

    /**
     * The active flag is ignored, so the views are refreshed with false in every case.
     */
    @Override
    public void onStateChanged(boolean active)
    {   owner.updatePublishingViews(false);
    }

    @Override
    public void onEndpointLost2(String endpointId)
    {   AbstractPublishingFragment.onEndpointPublishChanged(owner, endpointId, true);
    }

    @Override
    public void onPayloadReceived(String endpointId, AuthorisationInfo authInfo)
    {   AbstractPublishingFragment owner = this.owner;
        Context context = owner.getContext();
        // A fragment that is not attached has no context, and this check then throws
        // NullPointerException before any dialog is built.
        Intrinsics.checkNotNull(context);
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.icon(android.R.drawable.ic_dialog_alert, null);
        dialog.title(null, "Accept connection to " + authInfo.endpointName);
        // The token is shown so the user can compare it with the other device before accepting.
        dialog.message(null, "Confirm the code matches on both devices: " + authInfo.token, null);
        // Accept gets action 0, which accepts the endpoint. Cancel gets action 1, which sends
        // nothing.
        dialog.positiveButton(null, "Accept", new ConnectionDialogCallback(owner, endpointId, 0));
        dialog.negativeButton(android.R.string.cancel, null, new ConnectionDialogCallback(owner, endpointId, 1));
        dialog.show();
    }

    @Override
    public void onMessage(LightsensorMessage m, String s)
    {
    }

    @Override
    public void onDisconnected()
    {   owner.updatePublishingViews(false);
    }

    @Override
    public void onError(String s)
    {
    }

}
