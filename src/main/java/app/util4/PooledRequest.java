/*
 * Passes a CameraListAdapter to Aperture; all instances share one static ActionHandler built with
 * 4.
 */
package app.util4;

public final class PooledRequest extends Aperture {
    public static final handlers.ActionHandler pool = new handlers.ActionHandler(4);

    public PooledRequest(CameraListAdapter cameraListAdapter) {
        super(cameraListAdapter);
    }
}
