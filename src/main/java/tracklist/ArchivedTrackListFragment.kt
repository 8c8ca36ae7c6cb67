package tracklist

import app.track.TrackStatus
import com.drarozo.fotoapp.R

/** The archived tracks tab. */
class ArchivedTrackListFragment : TrackListFragment() {

    override fun getStatusFilters(): Array<TrackStatus> = arrayOf(TrackStatus.ARCHIVED)

    override fun getEmptyIconRes(): Int = R.menu.menu_tracks_archived_actions

    override fun getNoItemsMessage(): String = getString(R.string.msg_tracks_no_archived_items)
}
