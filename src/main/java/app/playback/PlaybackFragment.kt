/*
 * Plays a recording from the arguments with interaction turned off; onCreate stores it as the
 * session, and onResume calls setPlaying once whenever needsRefresh is set.
 */
package app.playback

import android.os.Bundle
import app.selvotix.UriSelvoTix

/**
 * Plays back the [AudioRecording] passed in the arguments under the key "r".
 */
abstract class PlaybackFragment : AudioRecordFragment()
{
    @JvmField
    var needsRefresh = false
    init
    {
        interactive = false
    }

    final override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        val recording = requireArguments().getParcelable<AudioRecording>("r")
        session = recording
        // A missing "r" argument leaves session null and location unchanged.
        if (recording != null) {
            location = recording.location
        }
    }

    final override fun onResume()
    {
        super.onResume()
        if (needsRefresh)
        {
            setPlaying(view, true)
            needsRefresh = false
        }
    }

    final override fun getRecordAt(index: Int): UriSelvoTix
    {
        // Every indexed record lookup fails during playback.
        throw IllegalStateException("getSelvoTix not supported for playback")
    }
}
