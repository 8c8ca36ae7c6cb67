/*
 * Observable holder of the chosen camera: setting a different camera pushes its image size to the
 * timelapse settings and notifies observers with the new camera.
 */
package app.camera2;

import app.camera.Observed;
import app.camera.ResultType;
import app.duration.TimelapseSettingsInstance;
import app.exposure3.Camera2;
import app.exposure3.LensSource;

import java.util.Observable;

import kotlin.jvm.internal.Intrinsics;

public final class MyCameraModel extends Observable implements Observed, LensSource {

    public Camera2 camera;

    /**
     * Requires camera to be non-null; an image size of NaN or 0.005 leaves the timelapse setting
     * as it is, while -0.5 is passed on because the check uses the absolute value.
     */
    public final void applyZoom() {
        // Only pass on a usable image size
        if (!Double.isNaN(camera.imageSizeMb) && Math.abs(camera.imageSizeMb) >= 0.01) {
            TimelapseSettingsInstance.instance.setImageSizeMb(camera.imageSizeMb);
        }
    }

    @Override
    public Camera2 getCamera() {
        return this.camera;
    }

    @Override
    public void setCamera(Camera2 myCamera, ResultType resultType) {
        Intrinsics.checkNotNullParameter(myCamera, "myCamera");
        // An equal camera returns early, so observers are not notified again for the same
        // selection.
        if (!myCamera.equals(this.camera)) {
            this.camera = myCamera;
        } else {
            return;
        }
        this.applyZoom();
        // Observable.notifyObservers does nothing unless setChanged was called first.
        this.setChanged();
        this.notifyObservers(this.camera);
    }
}
