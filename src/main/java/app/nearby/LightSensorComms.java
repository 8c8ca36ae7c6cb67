/*
 * Pairing layer over a peer-to-peer client for light sensor messages. It keeps static sets and
 * maps of paired, connected, named and pending endpoints, shared by every instance and guarded by
 * synchronizing on each collection. The constructors install a CommsForwarder as the base client's
 * listener, and incoming control messages reach the static handlers through it. A daemon timer
 * sweeps expired pending endpoints. Requests are matched to their replies through the shared
 * CallbackRegistry, and changes are reported to callback2.
 */
package app.nearby;

import androidx.fragment.app.FragmentActivity;

import com.drarozo.android.fw.nearbycomms.service.NearbyService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;

import app.callbacks.ResultProducer;
import app.callbacks2.CallbackRegistry;
import lazy.LazyValue;
import app.lightsensor.msg.CorrelatedMessage;
import app.lightsensor.msg.DisconnectControlMessage;
import app.lightsensor.msg.LightsensorStopPublishingControlMessage;
import app.lightsensor.msg.RequestControlMessage;
import app.lightsensor.msg.RequestResponseControlMessage;
import app.nearby.service.NearbyServiceApi;
import app.p2p.NearbyCommunicationClient;
import services.ServiceCommsCallback;

public class LightSensorComms extends NearbyCommunicationClient {
    public static final LightSensorCompanion Companion = new LightSensorCompanion();
    /**
     * Shared by every instance; register and complete are called while holding its monitor.
     */
    public static final CallbackRegistry connectionManager = new CallbackRegistry();
    /**
     * Endpoints whose pairing reply had status 1; an endpoint is removed when it sends a
     * stop-publishing message.
     */
    public static final HashSet pairedEndpoints = new HashSet();
    /**
     * Display names taken from incoming requests, used when the service has no name for an
     * endpoint.
     */
    public static final HashMap endpointNames = new HashMap();
    /**
     * Endpoints that sent this device a RequestControlMessage; an endpoint leaves on disconnect or
     * when it sends a DisconnectControlMessage.
     */
    public static final HashSet connectedEndpoints = new HashSet();
    /**
     * Maps an endpoint id to its PendingEndpoint; onError in CommsForwarder and
     * PendingEndpoint.timeOut remove entries.
     */
    public static final HashMap pendingEndpoints = new HashMap();
    /**
     * Passed to the callback registry as the timeout of each pairing handler.
     */
    public final long timeoutMillis;
    public final LightSensorCommsCallback callback2;
    /**
     * Created once per process and guarded by the class lock in scheduleSweep.
     */
    private static Timer sweepTimer;

    /**
     * The first call starts the timer; later calls, together with the EndpointSweeper tasks they
     * pass, are ignored.
     */
    private static synchronized void scheduleSweep(EndpointSweeper task) {
        if (sweepTimer == null) {
            // A daemon timer, so it never keeps the process alive.
            sweepTimer = new Timer(true);
            sweepTimer.scheduleAtFixedRate(task, 1000L, 1000L);
        }
    }

    /**
     * Handles a DisconnectControlMessage: drops the sender from the connected set and reports it
     * lost. Other message types are ignored.
     */
    public static final void notifyLost(LightSensorComms lightSensorComms, CorrelatedMessage correlatedMessage, String str) {
        if (correlatedMessage instanceof DisconnectControlMessage) {
            HashSet hashSet = connectedEndpoints;
            synchronized (hashSet) {
                hashSet.remove(str);
            }
            LightSensorCommsCallback lightSensorCommsCallback = lightSensorComms.callback2;
            lightSensorCommsCallback.onEndpointLost2(str);
        }
    }

    /**
     * Handles a stop-publishing message: drops the sender from the paired set and reports it
     * disconnected. Other message types are ignored.
     */
    public static final void notifyDisconnected(LightSensorComms lightSensorComms, CorrelatedMessage correlatedMessage, String str) {
        if (correlatedMessage instanceof LightsensorStopPublishingControlMessage) {
            HashSet hashSet = pairedEndpoints;
            synchronized (hashSet) {
                hashSet.remove(str);
            }
            LightSensorCommsCallback lightSensorCommsCallback = lightSensorComms.callback2;
            lightSensorCommsCallback.onEndpointDisconnected(str);
        }
    }

    /**
     * Accepts an incoming pairing request. It records the sender as connected, stores the sender's
     * display name if one came, replies with a RequestResponseControlMessage and then reports the
     * endpoint found.
     */
    public static final void handleFound(LightSensorComms lightSensorComms, CorrelatedMessage correlatedMessage, String str) {
        if (correlatedMessage instanceof RequestControlMessage) {
            HashSet hashSet = connectedEndpoints;
            synchronized (hashSet) {
                hashSet.add(str);
            }
            String str2 = ((RequestControlMessage) correlatedMessage).displayName;
            if (str2 != null) {
                HashMap hashMap = endpointNames;
                synchronized (hashMap) {
                    hashMap.remove(str);
                    hashMap.put(str, str2);
                }
            }
            String correlationId = correlatedMessage.getCorrelationId();
            // Reusing the request's correlation id lets the requester's registry route this reply
            // to the handler registered for that request.
            lightSensorComms.send(new RequestResponseControlMessage(correlationId, 1, 1), str);
            LightSensorCommsCallback lightSensorCommsCallback = lightSensorComms.callback2;
            lightSensorCommsCallback.onEndpointFound2(str);
        }
    }

    /**
     * Prefers the name the service knows and falls back to endpointNames; the result is null when
     * neither has one.
     */
    public final String getEndpointName(String str) {
        String value;
        NearbyServiceApi service2 = getService();
        if (service2 != null) {
            value = ((NearbyService) service2).getEndpointName(str);
        } else {
            value = null;
        }
        if (value == null) {
            String str2;
            HashMap hashMap = endpointNames;
            synchronized (hashMap) {
                str2 = (String) hashMap.get(str);
            }
            return str2;
        }
        return value;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate over it while disconnect changes
     * the shared set.
     */
    public final HashSet getConnectedEndpoints() {
        HashSet st = connectedEndpoints;
        synchronized (st) {
            return new HashSet(st);
        }
    }

    /**
     * Removes the endpoint and sends it a stop-publishing message while holding the set's lock,
     * then reports it lost outside the lock.
     */
    public final void disconnect(String str) {
        HashSet st = connectedEndpoints;
        synchronized (st) {
            st.remove(str);
            send(new LightsensorStopPublishingControlMessage(str, 1), str);
        }
        LightSensorCommsCallback lightSensorCommsCallback = this.callback2;
        lightSensorCommsCallback.onEndpointLost2(str);
    }

    /**
     * Empty hooks: CommsForwarder calls prepareSensing on advertising changes, stopSensing on
     * state changes and releaseSensing on disconnect, so subclasses can override them.
     */
    public void prepareSensing() {
    }

    public void releaseSensing() {
    }

    public void stopSensing() {
    }

    /**
     * Both constructors set the same fields and start the same sweep; they differ only in whether
     * the base client is built from an activity or from an existing service.
     */
    public LightSensorComms(FragmentActivity fragmentActivity, LightSensorCommsCallback lightSensorCommsCallback) {
        super(fragmentActivity);
        this.timeoutMillis = 50000L;
        EndpointSweeper task = new EndpointSweeper();
        LazyValue lazyValue = new LazyValue(new ResultProducer(this, 11));
        this.callback2 = lightSensorCommsCallback;
        // callback2 is assigned before the forwarder is installed, because every forwarded event
        // reads it.
        CommsForwarder forwarder = (CommsForwarder) lazyValue.getValue();
        super.cb = forwarder;
        // Sweeps pending endpoints once a second, starting after one second. One sweep of the
        // shared map serves every instance.
        scheduleSweep(task);
    }

    public LightSensorComms(NearbyServiceApi theService, ServiceCommsCallback serviceCommsCallback) {
        super(theService);
        this.timeoutMillis = 50000L;
        EndpointSweeper task = new EndpointSweeper();
        LazyValue lazyValue = new LazyValue(new ResultProducer(this, 11));
        // The assignment compiles only because ServiceCommsCallback is a LightSensorCommsCallback.
        this.callback2 = serviceCommsCallback;
        CommsForwarder forwarder = (CommsForwarder) lazyValue.getValue();
        super.cb = forwarder;
        scheduleSweep(task);
    }
}
