/*
 * Supplies a new MyCameraModel seeded with the camera currently selected in DefaultFilmSettings,
 * and passes that camera's image size onward when a camera is selected.
 */
package app.camera2;

import app.exposure3.Camera2;
import app.exposure3.DefaultFilmSettings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CameraModelFactory extends Lambda implements Function0 {
    public static final CameraModelFactory INSTANCE = new CameraModelFactory(0);

    public CameraModelFactory(int arity) {
        super(arity);
    }

    @Override
    public Object invoke() {
        MyCameraModel model = new MyCameraModel();
        model.camera = (Camera2) DefaultFilmSettings.INSTANCE.getSelectedCamera();
        // applyZoom reads fields of camera, so it is skipped when nothing is selected.
        if (model.camera != null) {
            model.applyZoom();
        }
        return model;
    }
}
