/*
 * Routes MediaPlayer completion to AudioRecording.handlePlaybackComplete for its owner; kind is
 * read but never changes the route.
 */
package app.playback;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
  public final int kind;
  public final AudioRecording owner;

  public PlaybackCompletionListener(AudioRecording owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onCompletion(MediaPlayer mediaPlayer) {
    int currentKind = kind;
    AudioRecording.handlePlaybackComplete(this.owner, mediaPlayer);
  }
}
