/*
 * Listener for a recording: onEvent receives an AudioRecording and onFinished marks the end.
 */
package app.playback;

public interface RecordingCallback {
    void onEvent(AudioRecording audioRecording);

    void onFinished();
}
