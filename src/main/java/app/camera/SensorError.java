/*
 * Sensor validation errors. SensorSpec maps each ordinal to a message string.
 */
package app.camera;

public enum SensorError {
    ERROR_WIDTH,
    ERROR_HEIGHT
}
