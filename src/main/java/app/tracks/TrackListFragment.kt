/*
 * Shows tracks of the statuses a subclass picks as a paged grid, and keeps the grid's scroll
 * position across state saves. onViewCreated builds the grid, the TrackActivityDelegate adapter
 * and a TrackActionMode that holds the empty-state icon, message and click listener.
 * onActivityCreated, which the fragment lifecycle runs after onViewCreated, starts observing the
 * paged query, so the adapter exists before showTracks gets the first page. The host activity must
 * implement TrackListCallbacks, and billing notifications redraw the rows when the full-version
 * flag flips.
 */
package app.tracks

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.c1_2
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.switchMap
import androidx.paging.PagedList
import app.core3.AnalyticsManager
import app.core3.TrackListCallbacks
import app.help2.ToolbarIconProvider
import app.startup.GridSpacingDecoration
import app.track.TrackStatus
import app.ui.UiUtils
import billing.BillingManagerImpl
import com.drarozo.android.fw.tracking.dbRoom.TrackingDatabase
import com.drarozo.android.fw.tracking.ui.tracking.BaseTrackingFragment
import com.drarozo.android.fw.ui.ToolbarFragmentActivity
import com.drarozo.fotoapp.R
import com.drarozo.android.fw.tracking.help.TrackingHelpLinks
import java.util.Observable
import java.util.Observer

abstract class TrackListFragment : BaseTrackingFragment(), TrackingHelpLinks, Observer {

    /**
     * Last full-version flag seen, so update only redraws the rows when the flag actually changes.
     */
    private var hasTracksCached = false

    protected var callbacks: TrackListCallbacks? = null

    /** Told when a dialog over the list opens or closes (see TrackImportCallback). */
    @JvmField var statusListener: ((Any?) -> Unit)? = null

    private var adapter: TrackActivityDelegate? = null

    private var recyclerView: RecyclerView? = null

    /**
     * Layout manager state read back from the saved bundle. showTracks applies it once with the
     * first delivered list, then clears it so later pages do not reset the scroll.
     */
    private var layoutState: Parcelable? = null

    /**
     * Statuses passed into the paged query built in onActivityCreated.
     */
    abstract fun getStatusFilters(): Array<TrackStatus>

    abstract fun createTrackIntent(trackId: Long): Intent

    abstract fun getEmptyIconRes(): Int

    abstract fun getNoItemsMessage(): String

    open fun getEmptyClickListener(): View.OnClickListener? = null

    private var viewModelHelper: ((Application?) -> TrackListViewModel)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val application = requireActivity().application

        // The view model is scoped to this fragment, so it survives configuration changes together
        // with its query.
        val viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(TrackListViewModel::class.java)

        // Loads pages of 20 and starts the next load within 20 items of the edge. The first load
        // asks for 60, which is three pages.
        val counter = PagedList.Config.Builder().setPageSize(20).setPrefetchDistance(20).setInitialLoadSizeHint(60).build()

        // On each emission of TrackingDatabase.liveData, switchMap drops the previous inner source
        // and follows the new one. Observing with viewLifecycleOwner stops delivery when the view
        // is destroyed. A value that is not a PagedList reaches showTracks as null and clears the
        // list.
        TrackingDatabase.liveData.switchMap(c1_2(6, LazyFunction(viewModel, counter, getStatusFilters(), 0), viewModel) as (Boolean) -> LiveData<Any?>)
                .observe(viewLifecycleOwner) { showTracks(it as? PagedList<Any>) }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        if (activity != null){

            if (activity is TrackListCallbacks){

                callbacks = activity as TrackListCallbacks

            } else {

                throw IllegalStateException("Activity must implement fragment's callbacks.")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsManager.getTracker()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.tracks_list_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the registration at the end of onViewCreated, so a recreated view does not
        // leave a second observer on the adapter.
        adapter?.unregisterAdapterDataObserver(adapterObserver)
    }

    override fun onDetach() {
        super.onDetach()

        // Drops the reference to the activity so the detached fragment does not keep it.
        callbacks = null
    }

    override fun onSaveInstanceState(outState: Bundle) {

        recyclerView?.let {

            // Stored under "lm", the key onViewCreated reads back into layoutState.
            outState.putParcelable("lm", it.layoutManager?.onSaveInstanceState())
        }

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the cache from the current flag, so the first billing notice only redraws on a
        // real change.
        hasTracksCached = appEnvironment.isFullVersion()

        layoutState = savedInstanceState?.getParcelable<Parcelable>("lm")

        this.recyclerView = view.findViewById(R.id.list)

        this.recyclerView?.also { recyclerView ->

            val columnCount = UiUtils.getColumnCount(requireContext(), resources.getDimensionPixelSize(R.dimen.track_card_column_width))

            // The same column count also sizes the spacing decoration below, so the gaps match the
            // grid.
            recyclerView.layoutManager = GridLayoutManager(activity, columnCount)

            val activity = requireActivity()

            val actionMode = TrackActionMode(activity)
            
            activity.resources.getInteger(android.R.integer.config_shortAnimTime)

            // The activity behind callbacks must also be a ToolbarFragmentActivity, or this cast
            // throws. It is null when no callbacks are set.
            val delegate = TrackActivityDelegate(this, activity, this, actionMode, callbacks?.let { it as ToolbarFragmentActivity }, recyclerView)
            adapter = delegate
            // The action mode and the adapter refer to each other, so the action mode can act on
            // the adapter's rows.
            actionMode.delegate2 = delegate
            
            // The empty-state pieces all come from the subclass hooks, so each list shows its own
            // icon, message and click action.
            actionMode.selectionCount = getEmptyIconRes()
            val noItemsTextView = view.findViewById<TextView>(R.id.noItemsTextView)
            actionMode.titleView = noItemsTextView
            actionMode.title = getNoItemsMessage()
            actionMode.clickListener = getEmptyClickListener()
            actionMode.delegate = ToolbarIconProvider(requireContext(), 2)
            actionMode.ownerRef = TrackOwnerRef(this)
            actionMode.callback = TrackImportCallback(this, 2)

            recyclerView.adapter = delegate

            recyclerView.addItemDecoration(GridSpacingDecoration(columnCount, resources.getDimensionPixelSize(R.dimen.track_card_column_spacing)))

            adapter?.registerAdapterDataObserver(adapterObserver)
        }
    }

    /**
     * Only notifications from BillingManagerImpl count. The arg value is ignored, and the flag is
     * read again from appEnvironment.
     */
    override fun update(o: Observable, arg: Any) {

        if (o is BillingManagerImpl) {

            val hasTracks = appEnvironment.isFullVersion()

            if (hasTracksCached != hasTracks) {

                hasTracksCached = hasTracks

                adapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Built when the fragment is constructed, before any lifecycle method registers or unregisters
     * it.
     */
    private val adapterObserver = ItemRangeNoOpObserver()

    /** Hands a page of tracks to the list and puts back the scroll position saved with the state. */
    private fun showTracks(tracks: PagedList<Any>?) {
        // Does nothing if the view and its adapter are not created yet.
        adapter?.differ?.submitList(tracks)
        layoutState?.let { recyclerView?.layoutManager?.onRestoreInstanceState(it) }
        layoutState = null
    }

    companion object
}
