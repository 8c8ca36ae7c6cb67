/*
 * Wraps the AudioRecordFragment so it can be handed to AudioRecording.startRecording as a single
 * value.
 */
package app.playback;

public final class RecordingContext {
    public final AudioRecordFragment fragment;

    public RecordingContext(AudioRecordFragment audioRecordFragment) {
        this.fragment = audioRecordFragment;
    }
}
