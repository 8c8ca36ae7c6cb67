package app.nearby.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.nearby.LightSensorComms;

/**
 * The disconnect button of a row of the published-devices list: stops publishing to that endpoint
 * through the publishing fragment's publisher. Without a publishing parent or a publisher the click
 * does nothing.
 */
public final class DisconnectClickListener implements View.OnClickListener {
    public final PublishedDevicesAdapter adapter;
    public final String endpointId;

    public DisconnectClickListener(PublishedDevicesAdapter adapter, String endpointId) {
        this.adapter = adapter;
        this.endpointId = endpointId;
    }

    @Override
    public final void onClick(View clicked) {
        Fragment parent = adapter.fragment.getParentFragment();
        if (parent instanceof AbstractPublishingFragment) {
            LightSensorComms publisher = ((AbstractPublishingFragment) parent).publisher;
            if (publisher != null) {
                publisher.disconnect(endpointId);
            }
        }
    }
}
