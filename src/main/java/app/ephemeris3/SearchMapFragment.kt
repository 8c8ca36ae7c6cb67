/*
 * Shows search results on a map as two marker sets: the search results, and a current-location
 * marker. Results can arrive from the "searchResult" argument or from the activity-scoped
 * SearchViewModel. Every route goes through showSearchResults, which replaces the result markers
 * and queues a MapCameraCommand. Tapping a marker opens a dialog chosen by which set owns it. The
 * dialog can make the place the current location, open a new saved-location detail screen or start
 * navigation. Both sets are written to the saved state and read back in restoreInstanceState, and
 * their markers are removed on pause.
 */
package app.ephemeris3

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.google.android.gms.maps.model.CameraPosition
import com.drarozo.android.fw.tracking.ui.map.MapFragment
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.location.LocationDetailActivity
import com.drarozo.fotoapp.tracking.MyPhotoGalleryActivity
import com.afollestad.materialdialogs.customview.customView
import logging.Logger2
import com.afollestad.materialdialogs.MaterialDialog as AlertDialogBuilder
import map.MarkerClusterData
import map.MapCameraCommand
import map.MapCommand
import map.PlacemarkInfo
import app.cluster2.TitledItem
import app.startup.StartupActions
import location.SavedLocation
import androidx.lifecycle.ViewModelProvider

abstract class SearchMapFragment : MapFragment() {


    /**
     * The whole list goes to the gallery under "list", with the tapped index under "idx", so the
     * gallery can page through the results.
     */
    final override fun openGallery(ctx: Context, searchResults: ArrayList<media.MediaItem?>, idx: Int) {
        val intent = Intent(ctx, MyPhotoGalleryActivity::class.java)
        intent.putParcelableArrayListExtra("list", searchResults)
        intent.putExtra("idx", idx)
        ctx.startActivity(intent)
    }

    final override fun onMarkerClick(marker: TitledItem): Boolean {

        // The base class gets the first chance. Only a tap it does not consume is checked against
        // the search results, then the current location, then the primary markers.
        if (super.onMarkerClick(marker))
            return true

        // A null from getItem means the marker is not in this set, so the next set is tried.
        val searchResult = searchResultMarkers.getItem(marker) as SearchResult?
        if (searchResult != null) {

            AlertDialogBuilder(activity as Context)
                    .title(text = searchResult.name.orEmpty())
                    .message(R.string.message_dialog_map_location_search)
                    .neutralButton(R.string.button_set_current_location) {
                        // Moves this result from the search markers to the single current-location
                        // marker, zooming to it.
                        setCurrentLocation(marker, searchResult)
                    }
                    .positiveButton(R.string.add) { addToSearchResult(searchResult) }
                    .cancelOnTouchOutside(true)
                    .negativeButton(android.R.string.cancel) { }
                    .icon(android.R.drawable.ic_dialog_alert)
                    .show()

            return true
        }

        // This dialog offers only Add and Cancel, with no option to set the current location.
        val currentLocation = currentLocationMarkers.getItem(marker) as SearchResult?
        if (currentLocation != null) {

            AlertDialogBuilder(activity as Context)
                    .icon(android.R.drawable.ic_dialog_alert)
                    .title(text = currentLocation.name.orEmpty())
                    .message(R.string.message_dialog_map_current_location)
                    .positiveButton(R.string.add) { addToSearchResult(currentLocation) }
                    .negativeButton(android.R.string.cancel) { }
                    .cancelOnTouchOutside(true)
                    .show()

            return true
        }

        // Placemark markers get a custom view whose arrow button starts navigation.
        val placemarkInfo = primaryMarkers.getItem(marker) as PlacemarkInfo?
        if (placemarkInfo != null) {

            // The view and its children are null-checked, so a missing view or id only leaves that
            // part unset.
            val dialogView = layoutInflater.inflate(R.layout.dialog_placemark_marker, null)
            if (dialogView != null) {
                val message = dialogView.findViewById<TextView>(R.id.message)
                message?.setText(R.string.message_dialog_map_placemark)

                val b = dialogView.findViewById<ImageButton>(R.id.direction)
                // Navigation starts straight from the arrow, without choosing one of the dialog's
                // buttons.
                b?.setOnClickListener { getDirectionToPlacemark(placemarkInfo) }
            }

            AlertDialogBuilder(activity as Context)
                    .icon(android.R.drawable.ic_dialog_alert)
                    .title(text = placemarkInfo.placemark.name)
                    .customView(view = dialogView)
                    .positiveButton(R.string.add) { addToSearchResult(placemarkInfo) }
                    .negativeButton(android.R.string.cancel) { }
                    .neutralButton(R.string.button_set_current_location) {
                        setCurrentLocation(marker, placemarkInfo)
                    }
                    .cancelOnTouchOutside(true)
                    .show()

            return true
        }

        return false
    }

    /** Takes the chosen result off the result markers and makes it the current location. */
    private fun setCurrentLocation(marker: TitledItem, searchResult: SearchResult) {
        searchResultMarkers.remove(marker)
        // Without a position the Location keeps its default coordinates; the name is still shown.
        val location = Location("LatLng")
        searchResult.position?.let {
            location.latitude = it.latitude
            location.longitude = it.longitude
        }
        // true makes showCurrentLocation move the camera to the new marker.
        showCurrentLocation(location, searchResult.name, true)
    }

    private fun setCurrentLocation(marker: TitledItem, placemarkInfo: PlacemarkInfo) {
        searchResultMarkers.remove(marker)
        // A placemark without a location makes showCurrentLocation do nothing, so no current
        // marker appears.
        showCurrentLocation(placemarkInfo.placemark.location, placemarkInfo.placemark.name, true)
    }

    /** Opens the detail screen of a new saved location, filled in with the place. */
    private fun addToSearchResult(searchResult: SearchResult) {
        // Without a position nothing is opened, whereas setCurrentLocation still shows the name at
        // a default Location.
        val position = searchResult.position ?: return
        val location = Location("LatLng")
        location.latitude = position.latitude
        location.longitude = position.longitude
        openNewLocation(searchResult.name, location)
    }

    private fun addToSearchResult(placemarkInfo: PlacemarkInfo) {
        // A placemark without a location is ignored and no screen opens.
        val location = placemarkInfo.placemark.location ?: return
        openNewLocation(placemarkInfo.placemark.name, location)
    }

    private fun openNewLocation(name: String?, location: Location) {
        val intent = StartupActions.createIntent(0, requireActivity(), LocationDetailActivity::class.java)
        // "NEW" opens the detail screen for a new entry.
        intent.putExtra("item_id", "NEW")
        // A null name is replaced by an empty string before the SavedLocation is built.
        intent.putExtra("loc_info", SavedLocation(name ?: "", location, "", null))
        startActivity(intent)
    }

    /** Starts navigation to the placemark in Google Maps: "google.navigation:q=<lat>,<lng>". */
    private fun getDirectionToPlacemark(placemarkInfo: PlacemarkInfo) {
        val location = placemarkInfo.placemark.location ?: return
        // For latitude 48.1 and longitude 11.5 the URI becomes google.navigation:q=48.1,11.5.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + location.latitude + ',' + location.longitude))
        // setPackage limits the intent to the Google Maps app alone.
        intent.setPackage("com.google.android.apps.maps")
        startActivity(intent)
    }

    override fun onDestroyView2(view: View?) {
        super.onDestroyView2(view)
        searchResultMarkers.redraw()
        currentLocationMarkers.redraw()
    }


    /**
     * A null location leaves the markers unchanged. Otherwise the set is cleared first, so after
     * the call it holds just this one marker.
     */
    open fun showCurrentLocation(location: Location?, title: String?, zoomMapElements: Boolean) {

        if (location != null) {

            try {
                val result = SearchResult(location, title)

                currentLocationMarkers.apply {
                    clearAll()
                    addItem(result, reload = false)
                    if (zoomMapElements) {
                        result.position?.also {
                            // The current zoom is kept, or 0f when it is null, while tilt and
                            // bearing are reset to 0.
                            moveCamera(position = CameraPosition(it, zoom ?: 0f, 0f, 0f))
                        }
                    }
                }
            } catch (x: Exception) {
                // Failures are swallowed and logged only when Logger2.level() is above 0; the set
                // may then already be cleared.
                if (Logger2.level() > 0) {
                    Logger2.debug("Can't create current location marker", x)
                }
            }
        }

    }

    /**
     * Null or empty input leaves the old result markers and the camera untouched. Otherwise the
     * set is replaced and a MapCameraCommand for the list is queued on mapExecutor.
     */
    fun showSearchResults(searchResults: List<SearchResult?>?) {
        if (searchResults != null && searchResults.isNotEmpty()) {

            searchResultMarkers.apply {
                clearAll()
                addUnique(searchResults)
            }

            mapExecutor.execute(MapCameraCommand(this, searchResults))
        }
    }


    /**
     * Holds the list from the latest setArguments, so onCreate can show it once a context exists.
     */
    private var searchResults: ArrayList<SearchResult?>? = null

    @JvmField
    val searchResultMarkers: MarkerClusterData = MarkerClusterData()
    val currentLocationMarkers: MarkerClusterData = MarkerClusterData()

    /**
     * The two callbacks differ only in their second argument: 1 for the search results and 0 for
     * the current location.
     */
    private val searchResultCallback = MapMarkerCallback(this, 1)

    private val currentLocationCallback = MapMarkerCallback(this, 0)

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Callbacks are attached before the view model's results are shown, so markers added by
        // the next call already have one.
        searchResultMarkers.callback = searchResultCallback
        currentLocationMarkers.callback = currentLocationCallback

        // The view model is scoped to the activity, so its results are shared with the activity's
        // other fragments. The current value is shown once here.
        ViewModelProvider(requireActivity()).get(SearchViewModel::class.java).also {
            showSearchResults(it.results.value)
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // Arguments may have been set before the fragment had a context, in which case they are
        // shown here.
        if (searchResults != null && context != null) {
            showSearchResults(searchResults)
        }
    }

    override fun onPause() {
        super.onPause()
        // Markers are dropped while paused; onResume queues a MapCommand on mapExecutor.
        searchResultMarkers.removeAllMarkers()
        currentLocationMarkers.removeAllMarkers()
    }

    override fun onResume() {
        super.onResume()
        mapExecutor.execute(MapCommand(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // restoreInstanceState reads these same two keys back.
        outState.putParcelable("search_current_location_marker", currentLocationMarkers)
        outState.putParcelable("search_results", searchResultMarkers)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ViewModelProvider(requireActivity()).get(SearchViewModel::class.java).also {
            // Tied to the view lifecycle, the observer stops with the view and is registered again
            // on each onViewCreated.
            it.results.observe(viewLifecycleOwner, ::showSearchResults)
        }

    }

    final override fun setArguments(args: Bundle?) {
        super.setArguments(args)

        // The argument key "searchResult" differs from the saved-state key "search_results".
        searchResults = args?.getParcelableArrayList<SearchResult>("searchResult")

        // Before attach the context is null, so showing waits for onCreate.
        if (context != null) {
            showSearchResults(searchResults)
        }
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
        super.restoreInstanceState(savedInstanceState)
        // getParcelable returns null for a missing key, and that value is passed to copyFrom as
        // is.
        currentLocationMarkers.copyFrom(savedInstanceState.getParcelable<MarkerClusterData>("search_current_location_marker"))
        searchResultMarkers.copyFrom(savedInstanceState.getParcelable<MarkerClusterData>("search_results"))
    }


    companion object : EphemerisPlaceholder()
}
