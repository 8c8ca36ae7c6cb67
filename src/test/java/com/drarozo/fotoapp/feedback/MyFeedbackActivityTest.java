package com.drarozo.fotoapp.feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import java.util.concurrent.TimeUnit;

import app.host.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The feedback screen from the launcher's Feedback card (a card the user switched on: its flag is
 * stored as the launcher stores it): the message typed and the launcher's screenshot go out as an
 * e-mail.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(instrumentedPackages = "sandbox.feedback")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the screenshot preview decodes the PNG
public class MyFeedbackActivityTest {

    @Test
    public void feedbackCardSendsTheMessageWithTheScreenshot() throws Exception {
        Context app = AppProcess.startReturningUser();
        // the Feedback card (index 33 of the start actions) switched on
        app.getSharedPreferences("startActionsEnabled", Context.MODE_PRIVATE).edit()
                .putString("jsonflags", "[{\"index\":33,\"flag\":true}]").commit();
        assertNull(ToolsTabSliderActivityTest.clickCard("Feedback"));
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the screenshot is taken once the card's click is done
        Intent opened = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyFeedbackActivity.class.getName(), opened.getComponent().getClassName());
        MyFeedbackActivity feedback = Robolectric.buildActivity(MyFeedbackActivity.class, opened).setup().get();
        assertTrue(feedback.getScreenshotPath().length() > 0);
        ((EditText) feedback.findViewById(R.id.feedback_text)).setText("The sunset time is off by an hour.");
        assertTrue(((CheckBox) feedback.findViewById(R.id.feedback_include_screenshot)).isChecked());
        feedback.findViewById(R.id.feedback_send).performClick();
        assertTrue(feedback.isFinishing());
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"feedback@vendor.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback on FotoApp", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("The sunset time is off by an hour.\n\n--\nFotoApp 1.0\nAndroid "));
        Uri screenshot = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(screenshot.toString().startsWith("content://com.drarozo.fotoapp.provider/"));
        assertNotNull(app.getContentResolver().openInputStream(screenshot));
    }
}
