/*
 * Connects an activity or a service to the nearby peer-to-peer service: it locates the service,
 * follows the host's lifecycle and sends messages to endpoints. Built from an activity, it starts
 * and binds the service in onResume and unbinds in onPause or onDestroy. Built from the service
 * itself, it uses that service directly, and onResume only reports advertising through the
 * P2pListener. onResume registers mMessageReceiver for the service's local broadcasts and onPause
 * unregisters it, so the two calls should alternate. Queries and sends cast the service to
 * NearbyService to read its fields, and they fall back to defaults when no service can be reached.
 */
package app.p2p;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.nearby.Nearby;
import com.google.android.gms.nearby.connection.Payload;
import com.drarozo.android.fw.nearbycomms.P2pNearbyCommunicationMessageReceiver;
import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import sensor.LightListener;

import logging.Logger2;

import app.lightsensor.msg.LightsensorMessage;
import app.lightsensor.msg.MessageCodec;
import app.lightsensor.msg.NearbyMessages;

import app.nearby.service.NearbyServiceApi;
import app.nearby.service.ServiceConnector;

public abstract class NearbyCommunicationClient {
    public final Context context;
    /**
     * Set in onResume on the activity path and cleared in onPause and onDestroy; null means the
     * client is not bound.
     */
    public ServiceConnector serviceBinder;
    public final NearbyServiceApi service;
    /**
     * Must be assigned before onResume on the service path, or onResume throws.
     */
    public P2pListener cb;
    public final P2pNearbyCommunicationMessageReceiver mMessageReceiver = new P2pNearbyCommunicationMessageReceiver(this);

    /**
     * Activity path: the service field stays null, so every service access goes through the binder
     * created in onResume.
     */
    public NearbyCommunicationClient(FragmentActivity activity) {
        if (Logger2.level() > 0) {
            Logger2.debug("init-context", null);
        }
        this.context = activity;
        this.service = null;
    }

    /**
     * Takes its context from the service's myContext; if that is still null, an
     * uninitialized-property exception is thrown.
     */
    public NearbyCommunicationClient(NearbyServiceApi theService) {
        Intrinsics.checkNotNullParameter(theService, "theService");
        if (Logger2.level() > 0) {
            Logger2.debug("init-service", null);
        }
        Context myContext = ((NearbyService) theService).myContext;
        if (myContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myContext");
            throw null;
        }
        this.context = myContext;
        this.service = theService;
    }

    /**
     * Returns a non-zero advertisingStatus as it is; a zero status and a missing service both give
     * 5. For example, status 2 gives 2 and status 0 gives 5.
     */
    public final int getServiceState() {
        NearbyServiceApi service2 = this.getService();
        if (service2 != null) {
            int k = ((NearbyService) service2).advertisingStatus;
            if (k != 0) {
                return k;
            }
        }
        else {
            return 5;
        }
        return 5;
    }

    /**
     * Prefers the service given at construction. Otherwise it reads through the binder, which is
     * null before onResume and after onPause or onDestroy, and in that case it returns null.
     */
    public final NearbyServiceApi getService() {
        NearbyServiceApi a_1 = this.service;
        if (a_1 != null) {
            return a_1;
        }
        if (this.serviceBinder == null) {
            if (Logger2.level() > 0) {
                Logger2.warn("getService() called before onCreate", null);
            }
            return null;
        }
        ServiceConnector lcnvar25 = this.serviceBinder;
        return lcnvar25 != null ? lcnvar25.getService() : null;
    }

    /**
     * Reads membership while holding the monitor of acceptedEndpoints; with no service the answer
     * is false.
     */
    public final boolean hasEndpoint(String str7) {
        boolean flg;
        NearbyServiceApi service;
        service = this.getService();
        if (service != null) {
            NearbyService nsrvc = (NearbyService)service;
            synchronized (nsrvc.acceptedEndpoints) {
                flg = nsrvc.acceptedEndpoints.contains(str7);
            }
        }
        else {
            flg = false;
        }
        return flg;
    }


    /**
     * Unbinds without unregistering the receiver; repeated calls do nothing more because the
     * binder is cleared.
     */
    public final void onDestroy() {
        if (Logger2.level() > 0) {
            Logger2.debug("onDestroy", null);
        }
        if (this.serviceBinder != null) {
            ServiceConnector bndr2 = this.serviceBinder;
            if (bndr2 != null) {
                bndr2.unbindFromService();
            }
        }
        this.serviceBinder = null;
    }

    public final void onPause() {
        if (Logger2.level() > 0) {
            Logger2.debug("onPause", null);
        }
        if (this.serviceBinder != null) {
            ServiceConnector bndr3 = this.serviceBinder;
            if (bndr3 != null) {
                bndr3.unbindFromService();
            }
        }
        this.serviceBinder = null;
        // Undoes the registration made at the end of onResume.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.mMessageReceiver);
    }

    public final void onResume() {
        if (Logger2.level() > 0) {
            Logger2.debug("onResume", null);
        }
        // Service path: cb must already be set; the null check throws otherwise.
        if (this.service != null) {
            P2pListener cb = this.cb;
            if (cb == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cb");
                throw null;
            }
            cb.onAdvertisingChanged(true);
        } else {
            // Start the nearby service in the foreground, then bind to it
            NearbyService.Companion.getClass();
            Intrinsics.checkNotNullParameter(this.context, "context");
            if (Logger2.level() > 0) {
                Logger2.debug("requestStart", null);
            }
            NearbyServiceApi.Companion.getClass();
            Intent intent = new Intent(this.context, NearbyService.class);
            intent.putExtra("cmd", "start");
            if (Logger2.level() > 0) {
                Logger2.debug("startForegroundService: cmd=start", null);
            }
            // ContextCompat chooses startForegroundService on Android versions that require it,
            // and the service must then call startForeground promptly.
            ContextCompat.startForegroundService(this.context, intent);
            if (Logger2.level() > 0) {
                Logger2.debug("bindService", null);
            }
            // getService reaches the service through this binder once the binding completes.
            this.serviceBinder = new ServiceConnector(this.context, new LightListener(this, 0));
            this.serviceBinder.bindToService();
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this.context);
        NearbyServiceApi.Companion.getClass();
        // Registration happens on both paths, so mMessageReceiver receives the REQUEST_PROCESSED
        // broadcasts while the client is resumed.
        broadcastManager.registerReceiver(this.mMessageReceiver, new IntentFilter("com.drarozo.fotoapp.p2p.nearby.service.communication.REQUEST_PROCESSED"));
    }

    /**
     * Returns false with no service or no endpoint ids. It returns true once the payload has been
     * handed to sendPayload; the returned task is not awaited, so a later delivery failure does
     * not change the result.
     */
    public final boolean send(LightsensorMessage message, String... endpointIds) {
        Intrinsics.checkNotNullParameter(endpointIds, "endpointIds");
        String str6;
        StringBuilder builder;
        NearbyServiceApi service2 = this.getService();
        boolean isSuccessful = false;
        if (service2 != null) {
            String[] endpointIds2 = Arrays.copyOf(endpointIds, endpointIds.length);
            NearbyService nearbyService = (NearbyService) service2;
            Intrinsics.checkNotNullParameter(endpointIds2, "endpointIds");
            if (endpointIds2.length != 0) {
                List<String> destinations = Arrays.asList(Arrays.copyOf(endpointIds2, endpointIds2.length));
                Intrinsics.checkNotNullExpressionValue(destinations, "asList(*endpointIds)");
                if (!destinations.isEmpty()) {
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        NearbyMessages.Companion.getClass();
                        // The message is serialized by the lazily created codec and wrapped as a
                        // byte payload for all destinations at once.
                        Payload payload = Payload.fromBytes(((MessageCodec) NearbyMessages.lazyMessageSerializer.getValue()).toBytes(message));
                        Nearby.getConnectionsClient(nearbyService).sendPayload(destinations, payload);
                        str6 = "<Exception>";
                        try {
                            if (false) {
                                throw (UnsupportedEncodingException) null;
                            }
                            // The bytes are decoded as UTF-8 only for the debug log; a payload
                            // without bytes logs as <null>.
                            byte[] bytes = payload.asBytes();  // Get the message bytes
                            if (bytes != null) {
                                Charset defaultCharset = Charset.forName("UTF-8");
                                Intrinsics.checkNotNullExpressionValue(defaultCharset, "forName(\"UTF-8\")");

                                // Convert the byte array to a String using UTF-8 encoding
                                str6 = new String(bytes, defaultCharset);
                            } else {
                                str6 = "<null>";
                            }
                        }
                        catch (UnsupportedEncodingException e2) {
                        }
                        // Each id is followed by ", ", so the ids a and b are logged as [a, b, ].
                        builder = new StringBuilder("");
                        Iterator<String> iterator = destinations.iterator();
                        while (iterator.hasNext()) {
                            String string = iterator.next();
                            builder.append(string);
                            builder.append(", ");
                        }
                        if (Logger2.level() > 0) {
                            Logger2.debug("send to: [" + builder + "] (" + str6 + ')', null);
                        }
                        isSuccessful = true;
                    }
                    catch (IOException e) {
                        if (Logger2.level() > 0) {
                            Logger2.error("Can't send to client(s) ", e);
                        }
                    }
                }
            }
        }
        return isSuccessful;
    }
}
