/*
 * Marks lightsensor messages that carry a correlation id, read through one getter.
 */
package app.lightsensor.msg;

public interface CorrelatedMessage extends LightsensorMessage {

    String getCorrelationId();
}
