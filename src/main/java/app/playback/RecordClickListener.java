package app.playback;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import androidx.fragment.app.FragmentActivity;

import app.core3.AppEnvironment;
import app.selvotix.UriSelvoTix;
import app.ui.UiUtils;

import com.drarozo.fotoapp.R;

import logging.Logger2;
import permissions.PermissionRequesterCompanion;

/**
 * One listener serves three buttons: mode 0 refreshes the play button, mode 1 the pause button,
 * and any other value toggles recording.
 */
public final class RecordClickListener implements View.OnClickListener {
    public final int mode;
    public final AudioRecordFragment fragment;
    public final View view;

    public RecordClickListener(AudioRecordFragment fragment, View view, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(View clicked) {
        int mode = this.mode;
        View rootView = this.view;
        AudioRecordFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                fragment.updatePlayButton(rootView, fragment.playing);
                return;
            case 1:
                fragment.updatePauseButton(rootView, fragment.paused);
                return;
            default: {
                // canStartRecording decides whether this click starts or stops; it is inverted at
                // the end, so one button alternates between the two.
                boolean startRecording = fragment.canStartRecording;
                if (fragment.recordingEnabled) {
                    View recordButton = (ImageButton) rootView.findViewById(R.id.imageButton_record);
                    if (recordButton != null) {
                        // The record button is shown selected while a recording is being started
                        // and unselected when it is stopped.
                        recordButton.setSelected(startRecording);
                    }
                    if (startRecording) {
                        Context context = rootView.getContext();
                        String[] permissions = {"android.permission.RECORD_AUDIO"};
                        // Without RECORD_AUDIO the method returns before the flag is inverted, so
                        // the next click tries to start again.
                        if (!PermissionRequesterCompanion.hasPermissions(context, permissions)) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                UiUtils.showMessage(activity, R.string.msg_permissions_no_permission_granted);
                            }
                            return;
                        }
                        View fragmentView = fragment.getView();
                        if (fragmentView != null) {
                            try {
                                int index = fragment.newRecordingIndex();
                                AudioRecordFragment.setViewEnabled(fragmentView.findViewById(R.id.imageButton_play), false);
                                AudioRecordFragment.setViewEnabled(fragmentView.findViewById(R.id.imageButton_pause), false);
                                // The new recorder is stored on the fragment before start is
                                // called, so it replaces the previous one even if start throws.
                                AudioRecording recording = fragment.recorder = new AudioRecording(fragment.recordingOptions);
                                Context fragmentContext = fragment.requireContext();
                                UriSelvoTix audioFile = fragment.audioFileFor(index);
                                RecordingContext recordingContext = new RecordingContext(fragment);
                                AppEnvironment appEnvironment = fragment.appEnvironment;
                                recording.start(fragmentContext, audioFile, index, recordingContext, appEnvironment);
                                fragment.refreshControls(fragment.requireView());
                                fragment.refreshStatus(fragment.requireView());
                                AudioRecordFragment.setViewEnabled(fragmentView.findViewById(R.id.button_done), false);
                                fragment.setRecording(true);
                                fragment.setBusy(true);
                            } catch (Exception e) {
                                if (Logger2.level() > 0) {
                                    Logger2.warn("startRecording: exception", e);
                                }
                                Context viewContext = fragmentView.getContext();
                                UiUtils.showMessageText(viewContext, "Can't get an audio filename");
                            }
                        }
                    } else {
                        fragment.stopRecording();
                    }
                    // After a start the next toggle stops, and after a stop the next toggle
                    // starts.
                    fragment.canStartRecording = !startRecording;
                }
                return;
            }
        }
    }
}
