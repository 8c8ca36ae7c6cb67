/*
 * Audio recording fragment: each record at a position gets an audio-typed UriSelvoTix from
 * MediaFileCreator, and the mode comes from TrackingSettings' audio format for the host activity.
 */
package app.audio

import app.media.MediaFileCreator
import app.media.MediaType
import app.selvotix.UriSelvoTix
import app.playback.AudioRecordFragment
import app.tracking.TrackingSettings

class AudioFragment : AudioRecordFragment() {

    override fun getRecordAt(position: Int): UriSelvoTix {
        return MediaFileCreator.INSTANCE.createSelvoTix(requireContext(), MediaType.AUDIO, System.currentTimeMillis(), position)
    }

    override val mode: Int
        get() = TrackingSettings.getAudioFormat(requireActivity())

    companion object
}
