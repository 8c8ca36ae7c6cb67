package lightsensor

import app.nearby.ui.AbstractLightSensorFragment

/**
 * The light meter tab of the tools screen: the local reading and graph, and nearby sharing. While
 * it publishes, sensing attaches the light sensor session to the nearby service so subscribers
 * get the readings.
 */
class LightSensorFragment : AbstractLightSensorFragment() {
    override fun startSensing() {
        nearbyController?.prepareSensing()
    }

    override fun stopSensing() {
        nearbyController?.stopSensing()
    }
}
