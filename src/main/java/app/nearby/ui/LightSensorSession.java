/*
 * Holds one nearby light-sensor session: the comms plugin, the last lux value and its timestamp, a
 * connection handle and the sensor controller. release tears these down in order. The plugin is
 * paused, then destroyed, then dropped, and finally the controller stops listening.
 */
package app.nearby.ui;

import app.nearby.LightSensorComms;
import app.p2p.NearbyCommunicationClient;
import comms.NearbyConnection;
import sensor.LightListener;
import services.ServiceCommsCallback;

public final class LightSensorSession {
    public LightSensorComms plugin;
    public Float lux = 0.0F;
    public long lastTimestamp;
    public final LightListener luxCallback = new LightListener(this, 1);
    public final NearbyConnection connection = new NearbyConnection();
    public LightSensorController sensorController;
    public final ServiceCommsCallback commsCallback = new ServiceCommsCallback(this);

    public LightSensorSession() {
    }
    
    public final void release() {
        NearbyCommunicationClient pluginToPause = this.plugin;
        if (pluginToPause != null) {
            pluginToPause.onPause();
        }

        NearbyCommunicationClient pluginToDestroy = this.plugin;
        if (pluginToDestroy != null) {
            pluginToDestroy.onDestroy();
        }

        // Clearing the field keeps a second release from pausing or destroying the same plugin
        // again.
        this.plugin = null;
        LightSensorController controller = sensorController;
        if (controller != null) {
            controller.stopListening();
        }
    }
}
