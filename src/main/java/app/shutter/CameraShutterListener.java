/*
 * Click handler whose action is fixed by kind when it is constructed. Kind 0 starts a capture on
 * the attached CameraActivity's camera. ShutterSoundCallback and PhotoCallback then deliver the
 * photo asynchronously. If capture cannot start, a toast is shown and an analytics error event is
 * sent, and the activity stays open.
 */
package app.shutter;

import android.hardware.Camera;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.drarozo.android.fw.zenrazo.CameraPreview;
import com.drarozo.android.fw.tracking.CameraActivity;
import com.drarozo.fotoapp.R;

import app.ui.UiUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CameraShutterListener implements View.OnClickListener
{
	public final int kind;
	public final CameraActivity activity;

	public CameraShutterListener(CameraActivity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		int kind = this.kind;
		CameraActivity activity = this.activity;

		// kind 0 takes a picture, any other kind closes the activity without a result
		switch (kind) {
			case 0: {
				CameraActivity.Companion companion = CameraActivity.Companion;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				CameraPreview preview = activity.cameraPreview;
				// With no preview or no camera the tap is ignored, so a click before the camera is
				// ready does nothing.
				if (preview != null && preview.getCamera() != null) {
					CameraPreview preview2 = activity.cameraPreview;
					Intrinsics.checkNotNull(preview2);
					Camera camera = preview2.getCamera();
					Intrinsics.checkNotNull(camera);
					camera.enableShutterSound(true);
					ShutterSoundCallback shutterCallback = new ShutterSoundCallback(activity, 0);
					PhotoCallback photoCallback = new PhotoCallback(activity);
					try {
						CameraPreview preview3 = activity.cameraPreview;
						Intrinsics.checkNotNull(preview3);
						Camera camera2 = preview3.getCamera();
						Intrinsics.checkNotNull(camera2);
						// takePicture returns at once; the shutter callback runs at capture, no
						// raw callback is requested, and PhotoCallback receives the JPEG bytes.
						camera2.takePicture(shutterCallback, null, photoCallback);
					} catch (Exception unused) {
						// The activity's tracker must be set here, or checkNotNull throws inside
						// this handler.
						UiUtils.showToast(activity.getApplicationContext(), R.string.msg_zenrazo_camera_failed);
						Tracker tracker = activity.tracker;
						Intrinsics.checkNotNull(tracker);
						tracker.send(new HitBuilders.EventBuilder().
								setCategory(activity.getString(R.string.event_cat_Error)).
								setAction(activity.getString(R.string.event_action_take_picture)).
								setLabel(activity.getString(R.string.event_label_Camera)).
								build());
					}
				}
				return;
			}
			default: {
				CameraActivity.Companion companion = CameraActivity.Companion;
				Intrinsics.checkNotNullParameter(activity, "this$0");
				// Code 0 equals Activity.RESULT_CANCELED, and no intent is returned.
				activity.finishWithResult(null, 0);
				return;
			}
		}
	}
}
