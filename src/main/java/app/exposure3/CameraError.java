/*
 * Validation error codes held in Camera2.errors and turned into messages there.
 */
package app.exposure3;

public enum CameraError {
    ERROR_MODELNAME
}
