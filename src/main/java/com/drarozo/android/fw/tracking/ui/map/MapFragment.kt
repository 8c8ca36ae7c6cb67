package com.drarozo.android.fw.tracking.ui.map

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.cluster2.ClusterRenderer2
import app.cluster2.TitledItem
import app.ephemeris3.SearchResult
import com.drarozo.fotoapp.R
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterManager
import android.os.CancellationSignal
import logging.Logger2
import permissions.PermissionHelper
import map.MapAction
import map.MapCameraCommand
import map.MapOverlayHandler
import map.MarkerClusterData
import map.TrackEndpoint
import map.TrackMarkerData
import android.preference.PreferenceManager
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The map tab: a Google map with three marker sets (placemarks, track start and end, photos and
 * recordings), a floating action menu, and the camera position kept across restarts. Work on the
 * map goes through [mapExecutor] as map tasks and waits in [mapHolder] until the map is ready.
 */
open class MapFragment : Fragment() {

    companion object {
        const val TAG = "MapFragment"

        /** Set once a map dialog has been dismissed; shared by every MapFragment. */
        @JvmField
        var dialogDismissed = false

        private const val CAMERA_KEY = "MapFragment.mapCameraPosition"
    }

    /** Holds the map once it is ready. Work handed in before then runs when it is. */
    class MapHolder {
        private var map: GoogleMap? = null
        private val waiting = ArrayList<Runnable>()

        /** The map, or fallback while there is none. */
        @Synchronized
        fun getMap(fallback: GoogleMap?): GoogleMap? = map ?: fallback

        fun setMap(newMap: GoogleMap?) {
            val ready: List<Runnable>
            synchronized(this) {
                map = newMap
                ready = if (newMap == null) emptyList() else ArrayList(waiting).also { waiting.clear() }
            }
            ready.forEach { it.run() }
        }

        /** Runs the task now when the map is ready, else as soon as it is. */
        fun whenReady(task: Runnable) {
            synchronized(this) {
                if (map == null) {
                    waiting.add(task)
                    return
                }
            }
            task.run()
        }

        /** Hands in a task (or none) and hands out the map, null while it is not ready. */
        fun exchange(task: Runnable?): GoogleMap? {
            if (task != null) whenReady(task)
            return getMap(null)
        }
    }

    @JvmField
    val mapHolder = MapHolder()

    /** Map tasks are queued here; each one moves itself to the main thread when it must. */
    @JvmField
    val mapExecutor: Executor = Executors.newSingleThreadExecutor()

    @JvmField
    val lock = Any()

    @JvmField
    var currentTask: Runnable? = null

    @JvmField
    val pendingTasks = CancellationSignal()

    @JvmField
    val pendingRequests = CancellationSignal()

    @JvmField
    val pendingUpdates = CancellationSignal()

    @JvmField
    var clusterManager: ClusterManager<TitledItem>? = null

    /** The child fragment that shows the map. */
    @JvmField
    var mapFragment: Fragment? = null

    @JvmField
    var lastLocation: Location? = null

    /** The zoom of the camera, once the map has reported one. */
    @JvmField
    var zoom: Float? = null

    @JvmField
    val permissionHelper = PermissionHelper(
        arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
    )

    @JvmField
    var myLocationEnabled = true

    @JvmField
    var compassEnabled = true

    @JvmField
    var loggingInfoView: TextView? = null

    /** Placemarks of the opened documents. */
    @JvmField
    val primaryMarkers = MarkerClusterData()

    /** Start and end of the shown track. */
    @JvmField
    val secondaryMarkers = MarkerClusterData()

    /** Reference photos and audio recordings. */
    @JvmField
    val clusteredMarkers = MarkerClusterData()

    /** The placemarks of the opened documents, as the map shows them. */
    inner class PlacemarkOverlay {
        /** Adds the placemark (a map.PlacemarkInfo); reload makes all markers of the set again, else only the new one. */
        fun addPlacemark(placemark: Parcelable, reload: Boolean) = primaryMarkers.addItem(placemark, reload)
    }

    @JvmField
    val placemarkOverlay = PlacemarkOverlay()

    /** The points of the shown track, oldest first. */
    @JvmField
    var trackPoints: List<LatLng> = emptyList()

    private var trackLine: Polyline? = null

    /** Shows the current track: its line, its start and end markers, and the camera over it. */
    fun showCurrentTrack() {
        secondaryMarkers.clearAll()
        if (trackPoints.isNotEmpty()) {
            secondaryMarkers.addItem(TrackMarkerData(trackPoints.first(), TrackEndpoint.START), false)
            if (trackPoints.size > 1) secondaryMarkers.addItem(TrackMarkerData(trackPoints.last(), TrackEndpoint.END), false)
        }
        redrawTrack(true)
    }

    /** Draws the track line again in the width and colour of the settings; moveCamera also fits the camera to it. */
    fun redrawTrack(moveCamera: Boolean) {
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val width = pref.getString("pref_key_map_width_track", null)?.toFloatOrNull() ?: 5f
        val color = try {
            Color.parseColor(pref.getString("pref_key_map_color_track", null) ?: "#FF0000")
        } catch (e: IllegalArgumentException) {
            Color.RED
        }
        val points = trackPoints
        mapHolder.whenReady {
            activity?.runOnUiThread {
                val map = mapHolder.getMap(null) ?: return@runOnUiThread
                trackLine?.remove()
                trackLine = if (points.isEmpty()) null else map.addPolyline(PolylineOptions().addAll(points).width(width).color(color))
                if (moveCamera && points.isNotEmpty()) {
                    val bounds = LatLngBounds.Builder()
                    points.forEach { bounds.include(it) }
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 50))
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_map, container, false)
        onPrepareView()
        var child = childFragmentManager.findFragmentById(R.id.map_container) as SupportMapFragment?
        if (child == null) {
            child = MySupportMapFragment()
            childFragmentManager.beginTransaction().replace(R.id.map_container, child).commit()
        }
        mapFragment = child
        child.getMapAsync { onMapReady(it) }
        view.findViewById<ViewGroup>(R.id.map_content)?.let { setupMapContent(it) }
        setupFabMenu(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) restoreInstanceState(savedInstanceState)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        clusteredMarkers.callback = MapOverlayHandler(this, 0)
        primaryMarkers.callback = MapOverlayHandler(this, 1)
        secondaryMarkers.callback = MapOverlayHandler(this, 2)
    }

    override fun onResume() {
        super.onResume()
        // the map type may have changed in the settings
        mapHolder.whenReady(MapAction(this, 3))
    }

    override fun onPause() {
        saveMapState()
        super.onPause()
    }

    override fun onDestroyView() {
        mapHolder.setMap(null)
        clusterManager = null
        mapFragment = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        (mapExecutor as? ExecutorService)?.shutdown()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapHolder.getMap(null)?.let { outState.putParcelable(CAMERA_KEY, it.cameraPosition) }
        outState.putParcelable("map_primary_markers", primaryMarkers)
        outState.putParcelable("map_secondary_markers", secondaryMarkers)
        outState.putParcelable("map_clustered_markers", clusteredMarkers)
    }

    open fun restoreInstanceState(savedInstanceState: Bundle) {
        primaryMarkers.copyFrom(savedInstanceState.getParcelable("map_primary_markers"))
        secondaryMarkers.copyFrom(savedInstanceState.getParcelable("map_secondary_markers"))
        clusteredMarkers.copyFrom(savedInstanceState.getParcelable("map_clustered_markers"))
        if (savedInstanceState.containsKey(CAMERA_KEY)) {
            mapExecutor.execute(MapCameraCommand(this, savedInstanceState))
        }
    }

    /** Wires clustering to the ready map, puts the marker sets on it and restores the camera. */
    open fun onMapReady(map: GoogleMap) {
        if (Logger2.level() > 0) Logger2.info("initMap: map connected", null)
        val manager = ClusterManager<TitledItem>(requireContext(), map)
        manager.renderer = ClusterRenderer2(requireContext(), layoutInflater, map, manager)
        manager.setOnClusterItemClickListener { onMarkerClick(it) }
        clusterManager = manager
        map.setOnMarkerClickListener(manager)
        map.setOnCameraIdleListener {
            zoom = map.cameraPosition.zoom
            manager.onCameraIdle()
        }
        mapHolder.setMap(map)
        mapHolder.whenReady(MapAction(this, 4))
        savedCameraPosition()?.let { moveCamera(it) }
        onDestroyView2(view)
    }

    /** The camera position saved by [saveMapState], or null when none was saved. */
    private fun savedCameraPosition(): CameraPosition? {
        val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val lat = pref.getString("$CAMERA_KEY.lat", null)?.toDoubleOrNull() ?: return null
        val lng = pref.getString("$CAMERA_KEY.lng", null)?.toDoubleOrNull() ?: return null
        return CameraPosition(
            LatLng(lat, lng),
            pref.getFloat("$CAMERA_KEY.zoom", 0f),
            pref.getFloat("$CAMERA_KEY.tilt", 0f),
            pref.getFloat("$CAMERA_KEY.bearing", 0f)
        )
    }

    /** Puts the marker sets on the map again. */
    open fun onDestroyView2(view: View?) {
        primaryMarkers.redraw()
        secondaryMarkers.redraw()
        clusteredMarkers.redraw()
    }

    /** True when the click was taken; the base map takes none. */
    open fun onMarkerClick(marker: TitledItem): Boolean = false

    fun moveCamera(position: CameraPosition?) {
        if (position != null) mapExecutor.execute(MapCameraCommand(this, position))
    }

    /** Saves the camera position to the preferences. */
    fun saveMapState() {
        mapExecutor.execute(MapAction(this, 2))
    }

    /** Asks for the location permissions; the map shows the location once they are granted. */
    open fun requestLocationPermission() {
        requestPermissions(permissionHelper.permissions, PermissionHelper.REQUEST_CODE)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PermissionHelper.REQUEST_CODE && grantResults.isNotEmpty() && grantResults.all { it == 0 }) {
            mapHolder.whenReady(MapAction(this, 4))
        }
    }

    open fun openGallery(ctx: Context, searchResults: ArrayList<media.MediaItem?>, idx: Int) {
    }

    open fun getTrackingIntent(): Intent? = null

    /** Called before the map content is set up. */
    open fun onPrepareView() {
    }

    /** Puts the controls of this map into the group over the map. */
    open fun setupMapContent(group: ViewGroup) {
    }

    open fun setupMapControls(view: View) {
    }

    open fun setupSideControls(view: View) {
    }

    open fun setupSidePanel(context: Context, view: View) {
    }

    open fun setupFabMenu(view: View): FloatingActionsMenu? = view.findViewById(R.id.fab_menu)

    fun createFabButton(context: Context, labelResId: Int, iconResId: Int): FloatingActionButton {
        val button = FloatingActionButton(context)
        button.setTitle(context.getString(labelResId))
        button.setIcon(iconResId)
        button.setSize(FloatingActionButton.SIZE_MINI)
        return button
    }

    /** Centres the map on the current location. */
    fun createPrimaryFabButton(menu: FloatingActionsMenu): FloatingActionButton {
        val button = createFabButton(menu.context, R.string.label_fab_map_my_location, R.drawable.icon_currentLocation)
        button.setOnClickListener {
            mapExecutor.execute(MapAction(this, 0))
            menu.collapse()
        }
        return button
    }

    /** Switches marker clustering on or off; the marker sets follow the setting. */
    fun createSecondaryFabButton(menu: FloatingActionsMenu): FloatingActionButton {
        val button = createFabButton(menu.context, R.string.label_fab_map_clustering, R.drawable.icon_mapMarkerClusterButton)
        button.setOnClickListener {
            val pref = PreferenceManager.getDefaultSharedPreferences(requireContext())
            val clustering = pref.getBoolean("pref_key_map_marker_clustering", true)
            pref.edit().putBoolean("pref_key_map_marker_clustering", !clustering).apply()
            menu.collapse()
        }
        return button
    }
}
