/*
 * Reports the end of MediaPlayer playback to one of two owner types, chosen by kind. Kind 0 treats
 * the owner as an AudioRecordFragment, stopping playback and marking its view as not playing. Any
 * other kind passes the owner and player to SystemMediaPlayer.e. The owner's type must match the
 * kind, or the cast throws.
 */
package app.playback;

import android.media.MediaPlayer;
import android.view.View;

import com.smaato.sdk.video.vast.vastplayer.system.SystemMediaPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionDispatcher implements MediaPlayer.OnCompletionListener {
  public final int kind;
  public final Object owner;

  public CompletionDispatcher(Object owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    int currentKind = kind;
    Object currentOwner = owner;
    switch (currentKind) {
      case 0:
        AudioRecordFragment fragment = (AudioRecordFragment) currentOwner;
        AudioRecordFragment.Companion companion = AudioRecordFragment.Companion;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Playback is stopped before the view is updated; AudioRecording has already released its
        // player before this runs.
        fragment.stopPlayback();
        View view = fragment.getView();
        fragment.setPlaying(view, false);
        break;
      default:
        SystemMediaPlayer.e((SystemMediaPlayer) currentOwner, mediaPlayer);
        break;
    }
  }
}
