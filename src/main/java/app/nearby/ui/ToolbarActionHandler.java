/*
 * Handles a toolbar tap against the Nearby service by starting or stopping discovery, starting
 * advertising, or opening the published-devices screen. Each branch reads the service's current
 * status and checks runtime permissions through the fragment's PermissionHelper before starting
 * anything. It ends by redrawing the matching toolbar button. A missing service shows a
 * communication-problem snackbar when the view exists. Starting either operation registers success
 * and failure listeners on the returned task, but sets the status field to 2 right away.
 */
package app.nearby.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;
import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tools.MyNearbyPublishedActivity;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.AdvertisingOptions;
import com.google.android.gms.nearby.connection.DiscoveryOptions;
import app.core3.AnalyticsManager;
import app.dispatch.DispatchRunnable;
import app.nearby.service.ConnectionLifecycleHandler;
import app.nearby.service.DiscoveryResultAction;
import app.nearby.service.EndpointDiscoveryHandler;
import app.nearby.service.FailureHandler;
import app.nearby.service.NearbyServiceApi;
import app.nearby.service.SuccessForwarder;
import app.p2p.NearbyCommunicationClient;
import app.p2p2.P2pSettingsKt;
import app.startup.StartupActions;
import app.ui.UiUtils;
import billing.BillingManagerImpl;
import com.google.android.gms.nearby.connection.ConnectionsClient;
import com.google.android.gms.nearby.connection.Strategy;
import purchase.ProductCatalog;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import logging.Logger2;
import permissions.PermissionHelper;


import kotlin.Unit;

/**
 * Action 0 toggles discovery; any other value handles publishing (advertising). invoke passes its
 * argument on as a Context and always returns Unit.
 */
public final class ToolbarActionHandler extends Lambda implements Function1 {
    public final int action;
    public final AbstractLightSensorFragment fragment;

    public ToolbarActionHandler(AbstractLightSensorFragment abstractLightSensorFragment, int i) {
        super(1);
        this.action = i;
        this.fragment = abstractLightSensorFragment;
    }

    public final void handle(Context context) {
        // Icon passed to the permission request in both branches.
        Integer toolbarIcon = R.drawable.icon_lightsensorToolbar;
        AbstractLightSensorFragment abstractLightSensorFragment = this.fragment;
        switch (this.action) {
            // status is the service's discoveryStatus, with 5 standing in for a null service or
            // status 0. After subtracting 1, status 2 or 3 stops discovery and status 1 or 4
            // starts it. Any other value, such as the 5 for a missing service, only redraws the
            // button.
            case 0: {
                NearbyCommunicationClient nearbyCommunicationClient = abstractLightSensorFragment.getNearbyController();
                if (nearbyCommunicationClient != null) {
                    NearbyServiceApi service2 = nearbyCommunicationClient.getService();
                    int status;
                    if (service2 == null || (status = ((NearbyService) service2).discoveryStatus) == 0) {
                        status = 5;
                    }
                    int ordinal = status - 1;
                    if (ordinal != 0) {
                        if (ordinal == 1 || ordinal == 2) {
                            NearbyServiceApi service22 = nearbyCommunicationClient.getService();
                            if (service22 != null) {
                                NearbyService nearbyService = (NearbyService) service22;
                                // Stopping sets discoveryStatus back to 1 and broadcasts false, so
                                // the next tap (status 1) starts discovery again.
                                Nearby.getConnectionsClient(nearbyService).stopDiscovery();
                                nearbyService.discoveryStatus = 1;
                                nearbyService.broadcastSetting(false);
                                abstractLightSensorFragment.updateDiscoverButton();
                                return;
                            }
                            // Reached only when this second getService call returns null after the
                            // first one returned a service.
                            View view = abstractLightSensorFragment.getView();
                            if (view != null) {
                                UiUtils.showSnackbar(view, R.string.msg_communication_problem, new Object[0]);
                            }
                            abstractLightSensorFragment.updateDiscoverButton();
                            return;
                        }
                        if (ordinal != 3) {
                            abstractLightSensorFragment.updateDiscoverButton();
                            return;
                        }
                    }
                    // With no PermissionHelper the check is skipped. With one, missing permissions
                    // show a toast and a request instead of starting.
                    PermissionHelper permissionHelper = abstractLightSensorFragment.permissionHelper;
                    if (permissionHelper != null) {
                        Context requireContext = abstractLightSensorFragment.requireContext();
                        if (!PermissionHelper.hasPermissions(requireContext, permissionHelper.permissions)) {
                            UiUtils.showToast(abstractLightSensorFragment.requireContext(), R.string.msg_permissions_no_permission_granted_wifi_discover_nearby);
                            PermissionHelper.requestPermissions(abstractLightSensorFragment.permissionHelper, abstractLightSensorFragment, R.string.msg_permissions_wifi_discover_nearby, toolbarIcon, true, 4);
                            abstractLightSensorFragment.updateDiscoverButton();
                            return;
                        }
                    }
                    NearbyServiceApi service23 = nearbyCommunicationClient.getService();
                    if (service23 != null) {
                        NearbyService nearbyService2 = (NearbyService) service23;
                        DiscoveryResultAction discoveryResultAction = new DiscoveryResultAction(nearbyService2, 1);
                        ConnectionsClient connectionsClient = Nearby.getConnectionsClient(nearbyService2);
                        // The encryption key is the service id passed to startDiscovery, and the
                        // strategy comes from NearbyService's companion, the same as for
                        // advertising below.
                        String str = (String) nearbyService2.getEncryptionKey();
                        EndpointDiscoveryHandler endpointDiscoveryHandler = nearbyService2.getEndpointDiscoveryCallback();
                        DiscoveryOptions.Builder markerAddListener = new DiscoveryOptions.Builder();
                        Strategy intPair = NearbyService.Companion.getStrategy();
                        markerAddListener.setStrategy(intPair);
                        connectionsClient.startDiscovery(str, endpointDiscoveryHandler, markerAddListener.build()).addOnSuccessListener(new SuccessForwarder(0, discoveryResultAction)).addOnFailureListener(new FailureHandler(nearbyService2, 1));
                        // The status becomes 2 as soon as the request is sent, before either
                        // listener runs, so a tap in between stops discovery.
                        nearbyService2.discoveryStatus = 2;
                    } else {
                        View view2 = abstractLightSensorFragment.getView();
                        if (view2 != null) {
                            UiUtils.showSnackbar(view2, R.string.msg_communication_problem, new Object[0]);
                        }
                    }
                }
                abstractLightSensorFragment.updateDiscoverButton();
                return;
            }
            default: {
                // Unlike action 0, missing permissions return here without redrawing the publish
                // button.
                PermissionHelper permissionHelper2 = abstractLightSensorFragment.permissionHelper;
                if (permissionHelper2 != null) {
                    Context requireContext2 = abstractLightSensorFragment.requireContext();
                    if (!PermissionHelper.hasPermissions(requireContext2, permissionHelper2.permissions)) {
                        UiUtils.showToast(abstractLightSensorFragment.requireContext(), R.string.msg_permissions_no_permission_granted_wifi_discover_nearby);
                        PermissionHelper.requestPermissions(abstractLightSensorFragment.permissionHelper, abstractLightSensorFragment, R.string.msg_permissions_wifi_discover_nearby, toolbarIcon, true, 4);
                        return;
                    }
                }
                NearbyCommunicationClient nearbyCommunicationClient2 = abstractLightSensorFragment.getNearbyController();
                if (nearbyCommunicationClient2 != null) {
                    // getServiceState minus 1 picks the branch. State 2 or 3 starts sensing and
                    // opens MyNearbyPublishedActivity with a back arrow. State 1 or 4 starts
                    // advertising. Any other state only redraws the button.
                    int ordinal2 = nearbyCommunicationClient2.getServiceState() - 1;
                    if (ordinal2 != 0) {
                        if (ordinal2 == 1 || ordinal2 == 2) {
                            abstractLightSensorFragment.startSensing();
                            Intent createIntent = StartupActions.createIntent(0, context, MyNearbyPublishedActivity.class);
                            createIntent.putExtra("ToolbarFragmentActivity.backarrow", true);
                            context.startActivity(createIntent);
                            abstractLightSensorFragment.updatePublishButton();
                            return;
                        }
                        if (ordinal2 != 3) {
                            abstractLightSensorFragment.updatePublishButton();
                            return;
                        }
                    }
                    NearbyServiceApi service24 = nearbyCommunicationClient2.getService();
                    // Labelled block: both break startFailed and a null service fall through to
                    // the snackbar below.
                    startFailed:
                    {
                        if (service24 != null) {
                            NearbyService nearbyService3 = (NearbyService) service24;
                            Handler handler = nearbyService3.getHandler();
                            if (handler != null) {
                                // Clearing the stored handler drops any time-limit callback posted
                                // by an earlier start, so an old timer cannot fire during this
                                // run.
                                handler.removeCallbacksAndMessages(null);
                            }
                            nearbyService3.setHandler(null);
                            DiscoveryResultAction discoveryResultAction2 = new DiscoveryResultAction(nearbyService3, 0);
                            // Only on API 31 (Android 12) and newer; older versions skip this
                            // check.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                String[] strArr = NearbyService.Companion.getRequiredPermissions();
                                // The service checks its own permission set.

                                if (!PermissionHelper.hasPermissions(nearbyService3, strArr)) {
                                    if (Logger2.level() > 0) {
                                        Logger2.warn("Permissions " + strArr + " missing, at least some of them.", null);
                                    }
                                    break startFailed;
                                }
                            }
                            ConnectionsClient connectionsClient2 = Nearby.getConnectionsClient(nearbyService3);
                            // Advertising uses the device nickname as the endpoint name and the
                            // encryption key as the service id.
                            String deviceNickname = P2pSettingsKt.getDeviceNickname(nearbyService3);
                            String str2 = (String) nearbyService3.getEncryptionKey();
                            ConnectionLifecycleHandler connectionLifecycleHandler = nearbyService3.getConnectionLifecycleCallback();
                            AdvertisingOptions.Builder advertisingOptionsBuilder = new AdvertisingOptions.Builder();
                            Strategy intPair2 = NearbyService.Companion.getStrategy();
                            advertisingOptionsBuilder.setStrategy(intPair2);
                            connectionsClient2.startAdvertising(deviceNickname, str2, connectionLifecycleHandler, advertisingOptionsBuilder.build()).addOnSuccessListener(new SuccessForwarder(1, discoveryResultAction2)).addOnFailureListener(new FailureHandler(nearbyService3, 2));
                            nearbyService3.advertisingStatus = 2;
                            // without the purchase, advertising is stopped after a time limit
                            if (!BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.lightsensorPro)) {
                                Handler handler2 = new Handler();
                                handler2.postDelayed(new DispatchRunnable(nearbyService3, 27), NearbyService.Companion.getTimeoutMillis());
                                // Storing the handler on the service lets the next start, which
                                // clears it above, cancel this pending callback.
                                nearbyService3.setHandler(handler2);
                            }
                            abstractLightSensorFragment.updatePublishButton();
                            return;
                        }
                    }
                    View view3 = abstractLightSensorFragment.getView();
                    if (view3 != null) {
                        UiUtils.showSnackbar(view3, R.string.msg_communication_problem, new Object[0]);
                    }
                }
                abstractLightSensorFragment.updatePublishButton();
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object obj) {
        Unit nullValue = Unit.INSTANCE;
        switch (this.action) {
            case 0:
                handle((Context) obj);
                return nullValue;
            default:
                handle((Context) obj);
                return nullValue;
        }
    }
}
