/*
 * Holds the shared CameraListBase instance, whose selected camera starts as FULL_FRAME's value.
 */
package app.exposure3;

public final class DefaultFilmSettings extends CameraListBase {
	public static final DefaultFilmSettings INSTANCE;

	static {
		DefaultFilmSettings defaultModel = new DefaultFilmSettings();
		defaultModel.selectedCamera = (app.exposure3.Camera2) FULL_FRAME.getValue();
		INSTANCE = defaultModel;
	}
}
