package tracklist

import android.content.Intent
import app.track.TrackStatus
import com.drarozo.fotoapp.R
import unnamed.TrackingBroadcast

/**
 * The tracks tab: new and read tracks. Opening a track hands its id to the tracking screen.
 */
open class TrackListFragment : app.tracks.TrackListFragment() {

    override fun getStatusFilters(): Array<TrackStatus> = arrayOf(TrackStatus.NEW, TrackStatus.READ)

    override fun createTrackIntent(trackId: Long): Intent =
        Intent().setClassName(requireContext(), "com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity")
            .putExtra(TrackingBroadcast.Extras.EXTRA_TRACK_ID, trackId)

    /** The action mode's menu for the selected tracks (TracksActionModeCallback inflates it). */
    override fun getEmptyIconRes(): Int = R.menu.menu_tracks_actions

    override fun getNoItemsMessage(): String = getString(R.string.msg_tracks_no_items)
}
