package tracklist

import app.track.TrackStatus
import com.drarozo.fotoapp.R

/** The deleted tracks tab: tracks can be restored or deleted for good here. */
class DeletedTrackListFragment : TrackListFragment() {

    override fun getStatusFilters(): Array<TrackStatus> = arrayOf(TrackStatus.DELETED)

    override fun getEmptyIconRes(): Int = R.menu.menu_tracks_deleted_actions

    override fun getNoItemsMessage(): String = getString(R.string.msg_tracks_no_deleted_items)
}
