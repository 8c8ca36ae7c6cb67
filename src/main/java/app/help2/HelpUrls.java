/*
 * Holds one shared instance and a static help-page path, which a static block sets after touching
 * HelpTabSliderActivity's Companion.
 */
package app.help2;

import com.drarozo.android.fw.help.HelpTabSliderActivity;

public final class HelpUrls {
    public static final HelpUrls instance = new HelpUrls();
    public static final String audioRecordingHelpPath;

    static {
        HelpTabSliderActivity.Companion.getClass();
        audioRecordingHelpPath = "help.htm#audioRecording";
    }
}
