package app.tracks

import androidx.fragment.app.Fragment
import app.track.TrackStatus

/**
 * One bottom-navigation tab of TrackListTabsFragment: its menu item, the fragment it shows and
 * the track statuses its badge counts (null: no badge).
 */
class TracksTab(@JvmField val menuItemId: Int, @JvmField val fragment: Fragment, @JvmField val statuses: Array<TrackStatus>?)
