// Stand-in for the Smaato SDK's video player (com.smaato.sdk.video, not served): only the
// completion hook that the project's shared completion listener calls; no video ads play here.
package com.smaato.sdk.video.vast.vastplayer.system;

import android.media.MediaPlayer;

public class SystemMediaPlayer {

    /** Called when the player's media has played to its end; the stand-in has nothing to do. */
    public static void e(SystemMediaPlayer player, MediaPlayer mediaPlayer) {
    }
}
