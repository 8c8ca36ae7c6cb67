/*
 * Passes each Nearby communication event on to the light-sensor fragment it was built with, mostly
 * by redrawing the publish button, the discover button or the discovered-device list. Three events
 * also touch the graph. An accepted endpoint gets a series in the first free remote slot, a
 * disconnected one loses its series, and a data message adds a sample to it. Every graph access
 * holds the fragment's lock and skips the graph while graphHolder is null. Authorisation requests
 * and connection requests open dialogs whose buttons report back through callback objects.
 */
package app.nearby.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.fotoapp.R;

import app.core3.AppEnvironment;
import app.help3.GotItDialogs;

import app.lightsensor.msg.DataMessage;
import app.lightsensor.msg.LightsensorMessage;
import app.nearby.LightSensorCommsCallback;
import app.nearby.service.AuthorisationInfo;
import app.ui.UiUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import logging.Logger2;
import android.preference.PreferenceManager;

public class NearbyCallbackHandler implements LightSensorCommsCallback {
    public final AbstractLightSensorFragment fragment;

    public NearbyCallbackHandler(AbstractLightSensorFragment abstractLightSensorFragment) {
        this.fragment = abstractLightSensorFragment;
    }

    @Override
    public final void onEndpointLost(String str) {
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        abstractLightSensorFragment.refreshDiscoveredList();
        abstractLightSensorFragment.updatePublishButton();
    }

    @Override
    public final void onError(String endpointId) {
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        Activity activity = abstractLightSensorFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DiscoveryRunnable(abstractLightSensorFragment, 1));
        }
    }

    @Override
    public final void onAdvertisingChanged(boolean z) {
        if (Logger2.level() > 0) {
            Logger2.debug("Service ".concat(z ? "bound" : "not bound"), null);
        }
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        abstractLightSensorFragment.showLightValue(abstractLightSensorFragment.lastLux);
        abstractLightSensorFragment.applyGraphDuration();
        abstractLightSensorFragment.updatePublishButton();
        if (abstractLightSensorFragment.isNearbyAvailable()) {
            abstractLightSensorFragment.updateDiscoverButton();
            abstractLightSensorFragment.refreshDiscoveredList();
        }
    }

    @Override
    public final void onEndpointFound2(String str) {
        this.fragment.updatePublishButton();
    }

    @Override
    public final void onEndpointAccepted(String str) {
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        // The search and addSeries run under one lock, so two calls of this method cannot pick the
        // same slot.
        synchronized (abstractLightSensorFragment.lock) {
            GraphSeriesManager graphSeriesManager = abstractLightSensorFragment.graphHolder;
            if (graphSeriesManager != null) {
                if (Logger2.level() > 0) {
                    Logger2.debug("addRemoveSeries: name=".concat(str), null);
                }
                boolean[] zArr = graphSeriesManager.slotUsed;
                int length = zArr.length;
                // slot 0 belongs to the local sensor, remote series start at 1
                int i = 1;
                int i2 = -1;
                while (true) {
                    if (i >= length) {
                        break;
                    } else if (!zArr[i]) {
                        i2 = i;
                        break;
                    } else {
                        i++;
                    }
                }
                if (i2 != -1) {
                    graphSeriesManager.addSeries(i2, str);
                }
            }
        }
        abstractLightSensorFragment.refreshDiscoveredList();
    }

    @Override
    public final void onEndpointFound(String str) {
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        boolean refreshed = abstractLightSensorFragment.refreshDiscoveredList();
        Context context = abstractLightSensorFragment.getContext();
        if (context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)
                .getBoolean("pref_key_lightsensor_discovery_auto_off", false) && refreshed) {
            // new Handler() binds to the calling thread's looper, so the delayed runnable runs on
            // that thread.
            new Handler().postDelayed(new DiscoveryRunnable(abstractLightSensorFragment, 0), 3000L);
        }
    }

    @Override
    public final void onDiscoveryChanged(boolean z) {
        this.fragment.updateDiscoverButton();
    }

    @Override
    public final void onEndpointDisconnected(String str) {
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        synchronized (abstractLightSensorFragment.lock) {
            GraphSeriesManager graphSeriesManager = abstractLightSensorFragment.graphHolder;
            if (graphSeriesManager != null) {
                graphSeriesManager.removeSeries(str);
            }
        }
        abstractLightSensorFragment.refreshDiscoveredList();
    }

    @Override
    public final void onEndpointTimedOut(String str) {
    }

    @Override
    public final void onStateChanged(boolean z) {
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        // Advertising stopped; true when the free time limit stopped it (NearbyService.stopAdvertising):
        // an analytics event is sent and a snackbar is shown if the view exists. The publish button
        // is refreshed in both cases.
        if (z) {
            Tracker tracker = abstractLightSensorFragment.analyticsTracker;
            tracker.send(new HitBuilders.EventBuilder().setCategory(abstractLightSensorFragment.getString(R.string.event_cat_nearby_communication)).setAction(abstractLightSensorFragment.getString(R.string.event_action_timelimitReached)).setLabel(abstractLightSensorFragment.getString(R.string.event_label_lightsensor)).build());
            View view = abstractLightSensorFragment.getView();
            if (view != null) {
                UiUtils.showSnackbar(view, R.string.msg_lightsensor_max_free_duration_reached, new Object[0]);
            }
        }
        abstractLightSensorFragment.updatePublishButton();
    }

    @Override
    public final void onEndpointLost2(String str) {
        this.fragment.updatePublishButton();
    }

    @Override
    public final void onPayloadReceived(String str, AuthorisationInfo authorisationInfo) {
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        Context context = abstractLightSensorFragment.getContext();
        MaterialDialog alertDialogBuilder = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        alertDialogBuilder.icon(android.R.drawable.ic_dialog_alert, null);
        String string = abstractLightSensorFragment.getResources().getString(R.string.msg_request_communication_authorise_title, authorisationInfo.endpointName);
        alertDialogBuilder.title(null, string);
        String string2 = abstractLightSensorFragment.getResources().getString(R.string.msg_request_communication_authorise_message, authorisationInfo.token);
        alertDialogBuilder.message(null, string2, null);
        alertDialogBuilder.positiveButton(R.string.msg_request_communication_authorise_button_accept, null, new EndpointAcceptCallback(abstractLightSensorFragment, str, 0));
        alertDialogBuilder.negativeButton(android.R.string.cancel, null, new EndpointAcceptCallback(abstractLightSensorFragment, str, 1));
        alertDialogBuilder.show();
    }

    @Override
    public final void onMessage(LightsensorMessage lightsensorMessage, String str) {
        if (lightsensorMessage instanceof DataMessage) {
            AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
            DataMessage dataMessage = (DataMessage) lightsensorMessage;
            NearbyDevicesAdapter adapter = null;
            if (Logger2.level() > 0) {
                Logger2.debug("onLightsensorDataReceived: lux=" + dataMessage.lux + ", timestamp=" + dataMessage.timestamp, null);
            }
            float f = dataMessage.lux;
            long timestamp = dataMessage.timestamp;
            // The reading is stored, keyed by endpoint id, before the device list is redrawn and
            // before the graph gets the sample.
            abstractLightSensorFragment.readings.putIfNewer(str, f, timestamp);
            // The adapter is looked up only when Nearby is available and the child fragment tagged
            // "discovered" exists; otherwise adapter stays null and nothing is redrawn.
            if (abstractLightSensorFragment.isNearbyAvailable()) {
                DiscoveredDevicesFragment discoveredDevicesFragment = (DiscoveredDevicesFragment) abstractLightSensorFragment.getChildFragmentManager().findFragmentByTag("discovered");
                if (discoveredDevicesFragment != null) {
                    adapter = discoveredDevicesFragment.adapter;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // An id without a series, for example when no slot was free on accept, makes addSample
            // drop the value, with a warning when logging is on.
            synchronized (abstractLightSensorFragment.lock) {
                GraphSeriesManager graphSeriesManager = abstractLightSensorFragment.graphHolder;
                if (graphSeriesManager != null) {
                    graphSeriesManager.addSample(str, f, timestamp);
                }
            }
        }
    }

    @Override
    public final void onDisconnected() {
        this.fragment.updatePublishButton();
    }

    @Override
    public final void onConnectionRequested(String str) {
        boolean z = AbstractLightSensorFragment.enabled;
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        if (z) {
            return;
        }
        SharedPreferences sharedPreferences = abstractLightSensorFragment.requireContext().getSharedPreferences("GotItDisplay", Context.MODE_PRIVATE);
        Context context = abstractLightSensorFragment.requireContext();
        String key = GotItDialogs.prefKey(context, 26);
        if (!sharedPreferences.getBoolean(key, false)) {
            AppEnvironment appEnvironment = abstractLightSensorFragment.appEnvironment;
            // The message is the plain text of its string resource.
            Context dialogContext = abstractLightSensorFragment.requireContext();
            MaterialDialog alertDialogBuilder = new MaterialDialog(dialogContext, MaterialDialog.getDEFAULT_BEHAVIOR());
            alertDialogBuilder.title(R.string.title_dialog_discovery_auto_off, null);
            Context builderContext = alertDialogBuilder.getContext();
            alertDialogBuilder.message(null, builderContext.getString(R.string.msg_dialog_discovery_auto_off), null);
            alertDialogBuilder.icon(R.drawable.icon_discoverButton, null);
            // Enable and No pass the dialog, the preferences and the key to
            // PreferenceDialogCallback, with 0 and 1. Later uses DISMISS_ACTION, which gets
            // neither the preferences nor the key.
            alertDialogBuilder.positiveButton(R.string.button_enable, null, new PreferenceDialogCallback(alertDialogBuilder, sharedPreferences, key, 0));
            alertDialogBuilder.negativeButton(R.string.button_no, null, new PreferenceDialogCallback(alertDialogBuilder, sharedPreferences, key, 1));
            alertDialogBuilder.neutralButton(R.string.button_later, null, DismissDialogCallback.DISMISS_ACTION);
            alertDialogBuilder.show();
        }
    }

    /**
     * A change of the service state: the fragment's handler redraws both buttons and the
     * discovered list.
     */
    public void updateServiceState() {
    }
}
