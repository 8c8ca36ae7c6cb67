/*
 * Error kinds an Fps can carry; one value marks its model name.
 */
package app.fps;

public enum FpsError {
    ERROR_MODELNAME
}
