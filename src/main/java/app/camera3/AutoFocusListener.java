package app.camera3;

import android.hardware.Camera;

import com.drarozo.android.fw.zenrazo.CameraPreview;

/**
 * Receives autofocus completion from android.hardware.Camera.
 */
public final class AutoFocusListener implements Camera.AutoFocusCallback {
	
	// the focus result is not used; only the preview companion is touched
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		CameraPreview.Companion companion = CameraPreview.Companion;
	}
}
