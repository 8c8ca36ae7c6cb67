/*
 * Receives MediaRecorder error callbacks for AudioRecording; kind picks a branch, and every branch
 * only reads AudioRecording.Companion, so no recording state changes here.
 */
package app.playback;

import android.media.MediaRecorder;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
  public final int kind;

  public RecorderErrorListener(int kind) {
    this.kind = kind;
  }

  @Override
  public final void onError(MediaRecorder mr, int what, int extra) {
    switch (kind) {
      case 0: {
        AudioFormatsKt companion = AudioRecording.Companion;
        break;
      }
      case 1: {
        AudioFormatsKt companion = AudioRecording.Companion;
        break;
      }
      default: {
        AudioFormatsKt companion = AudioRecording.Companion;
        break;
      }
    }
  }
}
