/*
 * Observable holder of a Camera2 that can be read and replaced.
 */
package app.exposure3;

import app.camera.Observed;
import app.camera.ResultType;

public interface LensSource extends Observed {
    Camera2 getCamera();

    void setCamera(Camera2 camera2, ResultType resultType);
}
