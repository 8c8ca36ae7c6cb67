/*
 * Routes MediaRecorder info events to AudioRecording.handleRecordingInfo with the owner and what
 * code; kind is stored but not used.
 */
package app.playback;

import android.media.MediaRecorder;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
  public final int kind;
  public final AudioRecording owner;

  public RecorderInfoListener(AudioRecording owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final void onInfo(MediaRecorder mr, int what, int extra) {
    int currentKind = kind;
    AudioRecording.handleRecordingInfo(this.owner, what);
  }
}
