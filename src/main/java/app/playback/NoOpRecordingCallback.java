package app.playback;

/**
 * A RecordingCallback that ignores every event and the finish signal.
 */
public final class NoOpRecordingCallback implements RecordingCallback {
    @Override
    public final void onFinished() {
    }

    @Override
    public final void onEvent(AudioRecording event) {
    }
}
