package com.drarozo.fotoapp.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarozo.fotoapp.R;
import com.drarozo.fotoapp.startup.FotoAppStartupActivity;
import com.drarozo.fotoapp.tools.ToolsTabSliderActivityTest;

import app.host.AppProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The help tabs, the info dialog and the share intent, as the launcher opens them. */
@RunWith(RobolectricTestRunner.class)
public class FotoAppHelpTabSliderActivityTest {

    private static String page(FotoAppHelpTabSliderActivity help, int tab) {
        help.setTabPosition(tab, false); // the user taps the tab
        ShadowLooper.idleMainLooper();
        View view = help.findFragmentByPosition(tab).getView();
        return shadowOf(ToolsTabSliderActivityTest.find(view, WebView.class)).getLastLoadedUrl();
    }

    @Test
    public void helpCardShowsTheHelpAboutAndBlogPages() throws Exception {
        Intent intent = ToolsTabSliderActivityTest.clickCard("Help");
        FotoAppHelpTabSliderActivity help = Robolectric.buildActivity(FotoAppHelpTabSliderActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(ToolsTabSliderActivityTest.texts(help.getWindow().getDecorView()).contains("HELP\nABOUT\nBLOG\n"));
        assertEquals("https://docs.example/help/help/c1/en/help.htm", page(help, 0));
        assertEquals("file:///android_asset/en/about.htm?version=1.0&&no=1&&appName=FotoApp", page(help, 1));
        assertEquals("https://blog.example/", page(help, 2));
    }

    @Test
    public void launcherInfoOpensTheInfoDialog() throws Exception {
        FotoAppStartupActivity launcher = Robolectric.buildActivity(FotoAppStartupActivity.class,
                new Intent(AppProcess.startReturningUser(), FotoAppStartupActivity.class)).setup().get();
        assertTrue(shadowOf(launcher).clickMenuItem(R.id.action_startup_info));
        ShadowLooper.idleMainLooper();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(launcher.getString(R.string.infoText_start_screen),
                ((TextView) dialog.findViewById(R.id.dialog_text)).getText().toString());
    }

    @Test
    public void shareCardHandsTheAppsTextToTheChooser() throws Exception {
        FotoAppShareActivity share = Robolectric.buildActivity(FotoAppShareActivity.class,
                ToolsTabSliderActivityTest.clickCard("Share the app")).setup().get();
        assertTrue(share.isFinishing());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/html", send.getType());
        assertEquals(share.getString(R.string.msg_invite_title), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_HTML_TEXT).contains("https://home.example"));
        assertTrue(send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().startsWith("I plan my photos with FotoApp: https://home.example"));
    }
}
