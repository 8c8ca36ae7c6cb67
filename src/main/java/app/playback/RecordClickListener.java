/*
 * Click listener for the audio recording screen whose mode picks the action: 0 toggles playback, 1
 * toggles pause and any other value toggles recording. A recording start runs only while the
 * fragment is interactive: it checks the RECORD_AUDIO permission, disables play, pause and done,
 * stores a new AudioRecording as the fragment's session and starts it into the file for the
 * fragment's current mode. After a successful start it refreshes file info and status and turns on
 * the timer and level updates.
 */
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
import permissions.PermissionHelper;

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
                // The stopped flag is passed as the requested playing state, so a stopped player
                // is asked to play.
                fragment.setPlaying(rootView, fragment.getPlayStopped());
                return;
            case 1:
                fragment.setPaused(rootView, fragment.getNotPaused());
                return;
            default: {
                // True when nothing is recording, meaning this click should start a recording.
                boolean startRecording = fragment.getNotRecording();
                if (fragment.getInteractive()) {
                    View recordButton = (ImageButton) rootView.findViewById(R.id.imageButton_record);
                    if (recordButton != null) {
                        // The button is selected before the start is tried and is cleared again on
                        // each failure path below.
                        recordButton.setSelected(startRecording);
                    }
                    if (startRecording) {
                        Context context = rootView.getContext();
                        String[] permissions = {"android.permission.RECORD_AUDIO"};
                        // Without the permission a toast is shown if the activity is still
                        // attached, the button is deselected and notRecording is left as it was.
                        if (!PermissionHelper.hasPermissions(context, permissions)) {
                            FragmentActivity activity = fragment.getActivity();
                            if (activity != null) {
                                UiUtils.showToast(activity, R.string.msg_permissions_no_permission_granted);
                            }
                            if (recordButton != null) {
                                recordButton.setSelected(false);
                            }
                            return;
                        }
                        View fragmentView = fragment.getView();
                        if (fragmentView != null) {
                            try {
                                // The fragment's mode picks the target file and is also passed to
                                // startRecording.
                                int index = fragment.getMode();
                                AudioRecordFragment.setViewEnabled(fragmentView.findViewById(R.id.imageButton_play), false);
                                AudioRecordFragment.setViewEnabled(fragmentView.findViewById(R.id.imageButton_pause), false);
                                // The new recording is stored in the fragment's session before it
                                // starts, replacing any earlier session.
                                AudioRecording recording = fragment.session = new AudioRecording(fragment.getLocation());
                                Context fragmentContext = fragment.requireContext();
                                UriSelvoTix audioFile = fragment.getRecordAt(index);
                                RecordingContext recordingContext = new RecordingContext(fragment);
                                AppEnvironment appEnvironment = fragment.getAppEnvironment();
                                recording.startRecording(fragmentContext, audioFile, index, recordingContext, appEnvironment);
                                fragment.updateFileInfo(fragment.requireView());
                                fragment.updateStatus(fragment.requireView());
                                // Done stays disabled while a recording runs.
                                AudioRecordFragment.setViewEnabled(fragmentView.findViewById(R.id.button_done), false);
                                fragment.setTimerRunning(true);
                                fragment.setLevelUpdates(true);
                            } catch (Exception e) {
                                if (Logger2.level() > 0) {
                                    Logger2.warn("startRecording: exception", e);
                                }
                                Context viewContext = fragmentView.getContext();
                                UiUtils.showToastMessage(viewContext, "Can't get an audio filename");
                                if (recordButton != null) {
                                    recordButton.setSelected(false);
                                }
                                return;
                            }
                        }
                    } else {
                        // When a recording is already running, only refreshControls is called here
                        // before the flag is flipped below.
                        fragment.refreshControls();
                    }
                    // For example, a successful start has startRecording true, so notRecording
                    // becomes false.
                    fragment.setNotRecording(!startRecording);
                }
                return;
            }
        }
    }
}
