/*
 * Hosts the tracking tabs together with a place search served by a content provider. startSearch
 * opens the system search UI and remembers the requesting tab in the static searchPosition, which
 * onCreate passes to the base class as requestedTab. Search and view intents, arriving at launch
 * or through onNewIntent, start loader 0 or loader 1 with the query. onLoadFinished turns the
 * returned rows into SearchResult objects and stores them in the SearchViewModel created in
 * onCreate. A launch intent that is not a search but is a send intent jumps to the places tab.
 */
package com.drarozo.fotoapp.tracking

import android.app.LoaderManager
import android.app.SearchManager
import android.content.CursorLoader
import android.content.Intent
import android.content.Loader
import android.content.res.Configuration
import android.database.Cursor
import android.os.Bundle
import android.view.WindowManager
import app.ads.ui.AdSettings
import appsetup.AppComponentProvider
import com.google.android.gms.maps.model.LatLng
import com.drarozo.android.fw.tracking.ui.TrackingTabSliderActivity
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tracking.places.locationiq.LocationIqPlaceProvider
import app.core3.AppEnvironment
import javax.inject.Provider
import logging.Logger2
import app.document.IntentUtils
import app.document.PlacesFragment
import places.SearchCallbacks
import preference.DisplaySettings
import app.blog.AppInitializer
import app.ui.TabDefinition
import app.ephemeris3.EphemerisFragment
import app.ephemeris3.SaveLocationFragment
import app.ephemeris3.SearchResult
import app.ephemeris3.SearchViewModel
import tracklist.TrackListFragment
import androidx.lifecycle.ViewModelProvider

class FotoAppTrackingTabSliderActivity : TrackingTabSliderActivity(), SearchCallbacks,
    LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The array order fixes the tab indexes, and places sits at index 3, which onCreate uses for
     * send intents.
     */
    private var tabs = arrayOf(
        TabDefinition(TrackListFragment::class.java, R.string.title_section_track_list, R.drawable.icon_tracking),
        TabDefinition(SaveLocationFragment::class.java, R.string.title_section_tracking, R.drawable.icon_tracking),
        TabDefinition(EphemerisFragment::class.java, R.string.title_section_map, R.drawable.icon_map),
        TabDefinition(PlacesFragment::class.java, R.string.title_section_places, R.drawable.icon_placesButtonToolbar),
        TabDefinition(FragmentEphemeris::class.java, R.string.title_section_ephemeris, R.drawable.icon_ephemeris_new)
    )

    lateinit var fotoAppStartupInit: AppInitializer

    private var viewModel: SearchViewModel? = null

    init {
        val component = AppComponentProvider.getAppComponent()
        appEnvironment = (component.environmentProvider as Provider<*>).get() as AppEnvironment
        adSettings = (component.adSettingsProvider as Provider<*>).get() as AdSettings
        fotoAppStartupInit = (component.startupInitProvider as Provider<*>).get() as AppInitializer
    }

    override fun getMenuResId(): Int {
        return R.menu.main_tracking
    }

    override fun getDescriptionResId(): Int = R.string.app_navdrawer_description

    override fun createTabDefinitions(): Array<TabDefinition> {
        return tabs
    }

    override fun initSections() {}

    override fun initViews() {}

    override fun startSearch(position: Int?) {
        val started = onSearchRequested()
        // Cleared when the search UI did not start, so a stale position is not applied on the next
        // create.
        searchPosition = if (started) position else null
        if (Logger2.level() > 0) Logger2.debug("onSearchRequested: pos=$searchPosition, started=$started", null)
    }

    override fun onCreateLoader(id: Int, args: Bundle): Loader<Cursor>? {
        var cursorLoader: CursorLoader? = null
        // Id 0 queries the search URI and id 1 the details URI, both with the query as the only
        // selection argument; any other id returns null.
        if (id == 0) {
            val uri = LocationIqPlaceProvider.searchUri
            val selectionArgs = arrayOf(args.getString("query"))
            cursorLoader = CursorLoader(this, uri, null, null,
                selectionArgs, null)
        } else if (id == 1) {
            val uri = LocationIqPlaceProvider.detailsUri
            val selectionArgs = arrayOf(args.getString("query"))
            cursorLoader = CursorLoader(this, uri, null, null,
                selectionArgs, null)
        }
        return cursorLoader
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor) {
        val results: MutableList<SearchResult> = ArrayList()
        while (data.moveToNext()) {
            val location = LatLng(data.getString(1).toDouble(),
                data.getString(2).toDouble())
            val label = data.getString(0)
            results.add(SearchResult(location, label))
        }
        // Replaces the results with the whole list, which is empty when the cursor has no rows;
        // nothing is stored while the view model is still null.
        viewModel?.results?.value = results
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}
    override fun onNewIntent(intent: Intent) {
        if (Logger2.level() > 0) Logger2.debug("onNewIntent: intent=$intent", null)
        super.onNewIntent(intent)
        // Replaces the activity's intent so later reads of intent see the new one.
        this.intent = intent
        handleSearchIntent(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        fotoAppStartupInit.initialiseAll(this)
        // Set before super.onCreate so the requested tab is in place when the base class's
        // creation logic runs.
        if (searchPosition != null) requestedTab = searchPosition!!
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        // Only intents that handleSearchIntent did not consume are checked for a send action.
        if (!handleSearchIntent(intent)) {
            var intent = intent
            if (IntentUtils.isSendIntent(intent)) {
                // jump on to places tab
                setTabPosition( /* places tab */3, true)
            }
        }
        // Keep screen on if setting is true
        if (DisplaySettings.isKeepScreenOn(this)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        setTitle(R.string.title_tabslider_tracking)
    }

    private fun handleSearchIntent(intent: Intent?): Boolean {
        // A null intent, or one without an action, is not treated as a search.
        val type = intent?.action ?: return false
        when (type) {
            Intent.ACTION_SEARCH -> {
                val q = intent.getStringExtra(SearchManager.QUERY)
                val query = q ?: ""

                // Initialise the loader.
                val bundle = Bundle()
                bundle.putString("query", query)
                // restartLoader drops any existing loader with id 0 and starts a new one with this
                // query.
                loaderManager.restartLoader( /* id */0, bundle,  /* callback */this)
                return true
            }
            Intent.ACTION_VIEW -> {
                // when opening search results
                val q = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY)
                if (q != null && q.length > 0) {
                    val bundle = Bundle()
                    bundle.putString("query", q)
                    loaderManager.restartLoader( /* id */1, bundle,  /* callback */this)
                } else {
                    if (Logger2.level() > 0) Logger2.warn("processLocationSearchIntent: invalid null search string", null)
                }
                // Returns true even when the extra is missing, so onCreate does not go on to treat
                // the intent as a send intent.
                return true
            }
            else -> {
                // not a search intent (regular launch)
            }
        }
        return false
    }

    companion object {
        // tab position requested when a search was started
        @JvmField var searchPosition: Int? = null
    }
}
