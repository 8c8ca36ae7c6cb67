/*
 * Hosts three track tabs behind a bottom navigation bar. Each tab's menu item gets a badge fed by
 * a LiveData query over that tab's statuses. Selecting an item swaps the matching tab fragment
 * into the child container. getTabs must return at least three tabs, in the order new, archived,
 * deleted. The selection listener is set before the default item is selected, so that selection
 * runs through the listener and loads the first tab.
 */
package app.tracks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.FunctionObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.switchMap
import app.callbacks.DispatchFunction
import app.core3.AnalyticsManager
import app.track.TrackStatus
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase
import com.drarozo.fotoapp.R

abstract class TrackListTabsFragment : Fragment() {

    private var bottomNav: BottomNavigationView? = null

    abstract fun getTabs(): Array<TracksTab>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.tracks_nad_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsManager.getTracker()

        bottomNav = view.findViewById<BottomNavigationView>(R.id.bottomNavigation)?.also { bottomNavigationView ->

            bindTabToTracks(bottomNavigationView, R.id.action_tracks_new, getTabs()[0].statuses as Array<TrackStatus>?)
            bindTabToTracks(bottomNavigationView, R.id.action_tracks_archived, getTabs()[1].statuses as Array<TrackStatus>?)
            bindTabToTracks(bottomNavigationView, R.id.action_tracks_deleted, getTabs()[2].statuses as Array<TrackStatus>?)

            // Returns false when no tab has this menu item id, so the bar does not mark the item
            // as selected.
            bottomNavigationView.setOnNavigationItemSelectedListener { item: MenuItem ->

                return@setOnNavigationItemSelectedListener getTabs().firstOrNull { it.menuItemId == item.itemId }?.let {

                    childFragmentManager.beginTransaction().apply {

                        setReorderingAllowed(true)

                        replace(R.id.f0, it.fragment, "tracks_tab")

                        // Making the tab the primary navigation fragment lets it take back presses
                        // first.
                        setPrimaryNavigationFragment(it.fragment)
                    }.commit()

                    true

                } == true
            }

            // default page
            bottomNavigationView.selectedItemId = R.id.action_tracks_new
        }
    }

    fun bindTabToTracks(bottomNavigationView: BottomNavigationView, menuItemId: Int, statuses: Array<TrackStatus>?) {

        // A tab with null statuses gets no badge observer.
        statuses ?: return

        // Observes with viewLifecycleOwner, so each badge stops updating when the view is
        // destroyed. A recreated view binds the badges again.
        TrackingDatabase.liveData.switchMap(DispatchFunction(statuses, 14) as (Boolean) -> LiveData<Any?>)
                .observe(viewLifecycleOwner, FunctionObserver(4, BadgeCountUpdater(bottomNavigationView, menuItemId, this)))
    }

    companion object {

    }
}
