package com.drarozo.fotoapp.zenrazo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Size;
import android.view.View;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.calc.CalcTabSliderActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import zenrazo.ZenrazoFragment;

/**
 * The camera light meter, opened by the exposure screen's camera button: the preview fitted to the
 * back camera's sizes (Robolectric's camera shadows: a back camera of 4000x3000 stills).
 */
@RunWith(RobolectricTestRunner.class)
public class Zenrazo2ActivityTest {

    @Test
    public void previewFitsTheBackCamera() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics characteristics = Shadow.extract(back);
        characteristics.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        characteristics.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        characteristics.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* HAL blob: JPEG */, new Size(4000, 3000))
                .addOutputSize(0x22 /* HAL implementation defined: preview */, new Size(1440, 1080))
                .addOutputSize(0x22, new Size(1280, 720))
                .addOutputSize(0x22, new Size(640, 480)).build());
        shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        shadowOf((Application) app).grantPermissions(android.Manifest.permission.CAMERA);

        CalcTabSliderActivity exposure = Robolectric.buildActivity(CalcTabSliderActivity.class,
                ToolsTabSliderActivityTest.clickCard("Exposure")).setup().get();
        ShadowLooper.idleMainLooper();
        exposure.findViewById(R.id.button_zenrazo).performClick();
        ShadowLooper.idleMainLooper();
        // The hint shown before the first use: "Got it" goes on to the camera.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(exposure).getNextStartedActivity();
        assertEquals(Zenrazo2Activity.class.getName(), opened.getComponent().getClassName());

        Zenrazo2Activity activity = Robolectric.buildActivity(Zenrazo2Activity.class, opened).setup().get();
        ZenrazoFragment fragment = (ZenrazoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The display hands the preview its surface.
        fragment.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        ShadowLooper.idleMainLooper();
        // Portrait over a sensor turned by 90: the smallest 4:3 size covering 1280x720 is 1440x1080,
        // and the view keeps 3:4.
        assertEquals(new Size(1440, 1080), fragment.previewSize);
        fragment.textureView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        assertEquals(960, fragment.textureView.getMeasuredHeight());
    }
}
