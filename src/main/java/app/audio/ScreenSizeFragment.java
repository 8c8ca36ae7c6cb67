/*
 * Reports this playback fragment's mode as the audio format that TrackingSettings holds for the
 * hosting activity, so the mode follows the tracking preference each time it is asked.
 */
package app.audio;

import androidx.fragment.app.FragmentActivity;

import app.playback.PlaybackFragment;
import app.tracking.TrackingPreferenceFragment;
import app.tracking.TrackingSettings;

public class ScreenSizeFragment extends PlaybackFragment
{
    @Override
    public final int getMode()
    {
        FragmentActivity activity = getActivity();
        TrackingPreferenceFragment.Companion.getClass();
        return TrackingSettings.getAudioFormat(activity);
    }
}
