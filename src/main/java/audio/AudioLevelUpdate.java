package audio;

import android.view.View;

import com.drarozo.fotoapp.R;

import app.playback.AudioRecordFragment;

/**
 * Shows one reading of the recording level on the fragment's level bar, on the UI thread. The
 * level is in dB above an amplitude of 600; the loudest amplitude (32767) fills the bar.
 */
public final class AudioLevelUpdate implements Runnable {
    /** The level of the loudest amplitude: 20 * log10(32767 / 600). */
    public static final double MAX_LEVEL = 20.0 * Math.log10(32767 / 600.0);

    public final AudioRecordFragment fragment;
    public final double level;

    public AudioLevelUpdate(AudioRecordFragment fragment, double level) {
        this.fragment = fragment;
        this.level = level;
    }

    @Override
    public void run() {
        View root = fragment.getView();
        View bar = root == null ? null : root.findViewById(R.id.recordingLevelBar);
        if (bar == null) {
            return;
        }
        bar.setVisibility(View.VISIBLE);
        bar.setPivotX(0f);
        bar.setScaleX((float) Math.min(1.0, level / MAX_LEVEL));
    }
}
