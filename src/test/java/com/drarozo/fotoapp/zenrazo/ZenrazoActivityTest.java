package com.drarozo.fotoapp.zenrazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.drarozo.android.fw.zenrazo.CameraPreview;
import com.drarozo.fotoapp.R;

import app.host.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/**
 * The older camera light meter, which opens only by its intent: without a back camera it closes
 * with result -99; with one, its preview fills the screen, and Cancel closes it unanswered.
 */
@RunWith(RobolectricTestRunner.class)
public class ZenrazoActivityTest {

    @Test
    public void previewOfTheBackCameraOrResultWithoutOne() throws Exception {
        AppProcess.startReturningUser();
        ZenrazoActivity none = Robolectric.buildActivity(ZenrazoActivity.class).setup().get();
        assertTrue(none.isFinishing());
        assertEquals(-99, shadowOf(none).getResultCode());

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ZenrazoActivity meter = Robolectric.buildActivity(ZenrazoActivity.class).setup().get();
        ViewGroup preview = meter.findViewById(R.id.zenrazo_camera_preview);
        assertEquals(1, preview.getChildCount());
        assertTrue(preview.getChildAt(0) instanceof CameraPreview);
        meter.findViewById(R.id.button_zenrazo_cancel).performClick();
        assertTrue(meter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(meter).getResultCode());
    }
}
