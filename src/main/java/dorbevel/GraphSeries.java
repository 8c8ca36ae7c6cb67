package dorbevel;

/**
 * A series of light samples that LightSensorChart plots (LuxSeries); what addSeries hands back and
 * addSample takes.
 */
public interface GraphSeries {
}
