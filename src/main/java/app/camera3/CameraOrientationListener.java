package app.camera3;

import android.content.Context;
import android.hardware.Camera;
import android.view.OrientationEventListener;

import com.drarozo.android.fw.zenrazo.CameraPreview;

import text.StringFormatter;

import logging.Logger2;

public final class CameraOrientationListener extends OrientationEventListener {
	
	public final CameraPreview preview;

	public CameraOrientationListener(Context context, CameraPreview preview) {
		super(context);
		this.preview = preview;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// We keep the last known orientation. So if the user first orient
		// the camera then point the camera to floor or sky, we still have
		// the correct orientation.
		if(orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
		if(Logger2.level() > 0)Logger2.debug(StringFormatter.concat("OrientationEventListener: orientation=", orientation), null);
		// With no camera id, info keeps its zero defaults: facing back and orientation 0. Rotation
		// is then just the rounded device orientation.
		Camera.CameraInfo info = new Camera.CameraInfo();
		if(preview.getCameraId() != null) {
			Integer cameraId = preview.getCameraId();
			Camera.getCameraInfo(cameraId.intValue(), info);
		}
		// round to the nearest multiple of 90 degrees
		orientation = ((orientation + 45) / 90 * 90);
		int rotation = 0;
		// Front camera with sensor 270 and orientation 90 gives 180. Back camera with sensor 90
		// and orientation 270 gives 0.
		if(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// front camera
			rotation = (info.orientation - orientation + 360) % 360;
		} else {
			// back camera
			rotation = (info.orientation + orientation) % 360;
		}
		Camera camera = preview.getCamera();
		if(camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			if(parameters != null) {
				parameters.setRotation(rotation);
				camera.setParameters(parameters);
			}
		}
	}
}
