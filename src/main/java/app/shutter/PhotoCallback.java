/*
 * Receives the JPEG bytes of a capture, writes them to a new media file and finishes the
 * CameraActivity. A media handle is created only when the activity has a photo file set. The bytes
 * go to that handle's path, and a MediaItem with the activity's location is returned in the "fi"
 * extra. A failure to create or write the file, or to build the result, finishes with -99 and no
 * intent.
 */
package app.shutter;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;

import com.drarozo.android.fw.tracking.CameraActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.media.MediaFileCreator;
import app.media.MediaType;
import app.selvotix.UriSelvoTix;

import logging.Logger2;

import media.MediaItem;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoCallback implements Camera.PictureCallback
{
	public final CameraActivity activity;

	public PhotoCallback(CameraActivity cameraActivity)
	{
		this.activity = cameraActivity;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera)
	{
		final CameraActivity activity = this.activity;

		Intrinsics.checkNotNullParameter(data, "data");
		Intrinsics.checkNotNullParameter(camera, "camera");

		UriSelvoTix selvoTix = null;
		try {
			if (activity.photoFile != null)
			{
				// The file is stamped with the location's time when a location exists, otherwise
				// with the current clock.
				long datetime = activity.location != null ?
						activity.location.getTime() : System.currentTimeMillis();
				selvoTix = MediaFileCreator.INSTANCE.createSelvoTix(activity, MediaType.PHOTO, datetime, 0);
			}
		} catch (Exception e) {
			if (Logger2.level() > 0) {
				Logger2.error("Error creating media file, check storage permissions: ", e);
			}
			CameraActivity.Companion companion = CameraActivity.Companion;
			// -99 reports a failed capture to the caller
			activity.finishWithResult(null, -99);
			return;
		}

		if (selvoTix != null) {
			try {
				File file = new File(MediaFileCreator.getFilePath(activity, selvoTix));
				FileOutputStream fos = new FileOutputStream(file);
				// The finally block closes the stream even when write throws; either IOException
				// then reaches the handlers below.
				try {
					fos.write(data);
				} finally {
					fos.close();
				}
			} catch (FileNotFoundException e) {
				if (Logger2.level() > 0) {
					Logger2.error("File not found: ", e);
				}
				CameraActivity.Companion companion = CameraActivity.Companion;
				activity.finishWithResult(null, -99);
				return;
			} catch (IOException e) {
				if (Logger2.level() > 0) {
					Logger2.error("Error accessing file: ", e);
				}
				CameraActivity.Companion companion = CameraActivity.Companion;
				activity.finishWithResult(null, -99);
				return;
			}
		}

		try {
			// The activity finishes with RESULT_OK even when no file was made, in which case the
			// intent carries no "fi" extra.
			Intent intent = new Intent();
			if (selvoTix != null) {
				Object mediaItemCompanion = MediaItem.Companion;
				Location location = activity.location;
				intent.putExtra(
						"fi",
						new MediaItem(selvoTix, location)
				);
			}
			CameraActivity.Companion companion = CameraActivity.Companion;
			activity.finishWithResult(intent, Activity.RESULT_OK);
		} catch (Exception e) {
			if (Logger2.level() > 0) {
				Logger2.error("Error converting EXIF data: ", e);
			}
			CameraActivity.Companion companion = CameraActivity.Companion;
			activity.finishWithResult(null, -99);
		}
	}
}
