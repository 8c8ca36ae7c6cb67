/*
 * Shows sun and moon ephemeris data on a map, on top of SearchMapFragment, and redraws it when the
 * shared model from ModelHolder changes. onCreate loads the line colours and stroke widths.
 * setupMapContent inflates the layout and wires the buttons to suit the orientation. onResume
 * subscribes to the model and to preference changes, and onPause undoes both. A model notification
 * reaches update, then onDestroyView2, then updateMap. updateMap either reads the model's results
 * on a serial background executor and draws them on the main thread, or removes the drawn
 * overlays, with isUpdating keeping two updates from overlapping.
 */
package app.ephemeris3

import android.content.Intent
import android.location.Location
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.getbase.floatingactionbutton.FloatingActionButton
import com.getbase.floatingactionbutton.FloatingActionsMenu
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity
import app.ephemeris.CelestialBody
import app.ephemeris.EphemerisColorPrefs
import app.ephemeris.ModelHolder
import app.ephemeris.EphemerisManager
import app.icons.IconSource
import app.help3.InfoDialogController
import app.blog2.PreferenceChangeListener
import app.click.ClickDispatcher
import app.actions.ClickActionListener
import controller.EphemerisMapController
import flash.CameraChangeListener
import uierrors.UiUpdateExceptionHandler
import logging.Logger2
import map.MapCommand
import map.MapListenerCommand
import map.MenuItemClickListener
import com.google.android.gms.maps.model.Marker as MapMarkerHandle
import com.google.android.gms.maps.model.Polyline as TileOverlayWrapper
import androidx.preference.PreferenceManager
import app.help3.InfoButtonHelper
import app.icons.InfoTextKeys
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Observable
import java.util.Observer
import java.util.concurrent.Executor

class EphemerisFragment : SearchMapFragment(), Observer, IconSource {

        companion object {
            /**
             * AsyncTask.SERIAL_EXECUTOR runs one task at a time in submission order, so the model
             * reads launched by updateMap never run in parallel.
             */
            val UPDATE_EXECUTOR: Executor = AsyncTask.SERIAL_EXECUTOR
        }

        /**
         * Volatile so a value written on the main thread is seen by the executor thread and the
         * reverse. updateMap sets it before starting work, but resets it only on its hide path.
         */
        @Volatile
        @JvmField var isUpdating: Boolean = false

        /**
         * Both widths come from dimension resources in onCreate and are 0 until then.
         */
        @JvmField var defaultStrokeWidth: Float = 0.0f
        @JvmField var currentStrokeWidth: Float = 0.0f
        private var mapController: EphemerisMapController? = null
        @JvmField var ephemerisInfoView: TextView? = null
        @Volatile
        private var compassAngle: Float = 0.0f
        /**
         * One PaintConfig per CelestialBody with all colours 0. initEphemerisData fills only
         * indices 0 (sun) and 1 (moon), so any further entries keep colour 0.
         */
        @JvmField val ephemerisRanges: Array<PaintConfig> = Array(CelestialBody.values().size) {
            PaintConfig().apply {
                riseLineColor = 0
                setLineColor = 0
                curLineColor = 0
            }
        }
        /**
         * Polylines (aliased as TileOverlayWrapper) and markers that updateMap's hide path removes
         * from the map; both lists are emptied after each removal pass.
         */
        @JvmField val tileOverlaysToRemove: MutableList<TileOverlayWrapper> = mutableListOf()
        @JvmField val markersToRemove: MutableList<MapMarkerHandle> = mutableListOf()
        @JvmField var showDay: Boolean = true
        /** Lowest zoom the "show selected location" button moves the camera to; 0 sets no floor. */
        @JvmField var minZoom: Float = 0f

        /**
         * One selected position per CelestialBody, indexed like ephemerisRanges, all null at
         * first.
         */
        @JvmField val selectedLatLngs: Array<LatLng?> = arrayOfNulls(CelestialBody.values().size)
        @JvmField val mapListener = CameraChangeListener(this)
        /**
         * Registered in onResume and unregistered in onPause, so preference changes are only
         * handled while the fragment is resumed.
         */
        private val prefsListener: PreferenceChangeListener = PreferenceChangeListener(this, 12)
        /**
         * Bundle key for showDay. restoreInstanceState reads it back with getBoolean, which yields
         * false if the key is absent, so renaming it makes older saved state restore as false.
         */
        private val showDayKey: String = "showEpehmerisData"
        /**
         * No Job is passed, so the scope creates its own. Nothing in this class cancels it, so
         * launched updates outlive the view. Errors go to UiUpdateExceptionHandler.
         */
        private val coroutineScope = CoroutineScope(UiUpdateExceptionHandler(this) + UPDATE_EXECUTOR.asCoroutineDispatcher())

        override fun onPrepareView() {
        }

        override fun setupMapContent(group: ViewGroup) {
            // With attachToRoot true, inflate returns group itself, so the lookups below search
            // the whole container and not just the new layout.
            val inflatedView = LayoutInflater.from(context)
                .inflate(R.layout.template_container_ephemeris_location_tracking_map, group, true)
            inflatedView?.let { view ->
                mapController = EphemerisMapController(requireActivity(), view, ModelHolder.getModel())
                // The "now" button sets the model's date and time back to the present. If the
                // button is missing, only a warning is logged.
                view.findViewById<ImageButton>(R.id.imageButton_now)?.setOnClickListener {
                    ModelHolder.getModel().resetDateTime(true)
                } ?: run {
                    if (Logger2.level() > 0) {
                        Logger2.warn("setupTimeNowButton: can't get button", null)
                    }
                }
                InfoButtonHelper.setupInfoButton(
                    view,
                    R.id.ImageButton_info,
                    R.string.infoText_map_ephemeris,
                    InfoTextKeys.ephemerisKey
                )
                ephemerisInfoView = view.findViewById<TextView>(R.id.textView_ephemeris_info)
                loggingInfoView = view.findViewById<TextView>(R.id.textView_logging_info)
                // Orientation 1 is portrait and 2 is landscape. Only landscape shows the in-layout
                // search button, side controls and side panel; in portrait, search is offered
                // through the FAB menu instead.
                when (group.context.resources.configuration.orientation) {
                    1 -> {
                        setupMapControls(view)
                        setupEphemerisButton(view)
                    }
                    2 -> {
                        view.findViewById<ImageButton>(R.id.imageButton_map_search)?.let { button ->
                            button.setVisibility(View.VISIBLE)
                            // Kind 17 is the same search action the portrait FAB uses, here with
                            // no menu to collapse.
                            button.setOnClickListener(ClickDispatcher(17, this, null))
                        }
                        setupSideControls(view)
                        setupSidePanel(group.context, view)
                        setupMapControls(view)
                        setupEphemerisButton(view)
                    }
                    else -> {
                        setupMapControls(view)
                        setupEphemerisButton(view)
                    }
                }
            }
        }

        /**
         * Returns null when the base class builds no menu. Buttons appear in the order added.
         * Portrait adds search, clear and settings before the three buttons common to every
         * orientation.
         */
        override fun setupFabMenu(view: View): FloatingActionsMenu? {
            val floatingActionsMenu: FloatingActionsMenu? = super.setupFabMenu(view)
            if (floatingActionsMenu == null) {
                return null
            }
            when (view.context.resources.configuration.orientation) {
                1 -> {
                    val searchButton = createFabButton(
                        floatingActionsMenu.context,
                        R.string.label_fab_map_search,
                        R.drawable.icon_searchButton
                    )
                    searchButton.setOnClickListener(ClickDispatcher(17, this, floatingActionsMenu))
                    floatingActionsMenu.addButton(searchButton)
                    val clearButton = createFabButton(
                        floatingActionsMenu.context,
                        R.string.label_fab_map_clear_markers,
                        R.drawable.icon_map_clear
                    )
                    clearButton.setOnClickListener(MenuItemClickListener(this, floatingActionsMenu, 2))
                    floatingActionsMenu.addButton(clearButton)
                    val settingsButton = createFabButton(
                        floatingActionsMenu.context,
                        R.string.label_fab_map_settings,
                        R.drawable.icon_settingsButton
                    )
                    settingsButton.setOnClickListener(
                        ClickActionListener(floatingActionsMenu.context, this, floatingActionsMenu, 3)
                    )
                    floatingActionsMenu.addButton(settingsButton)
                    floatingActionsMenu.addButton(createShowSelectedButton(floatingActionsMenu))
                    floatingActionsMenu.addButton(createPrimaryFabButton(floatingActionsMenu))
                    floatingActionsMenu.addButton(createSecondaryFabButton(floatingActionsMenu))
                }
                2 -> {
                    floatingActionsMenu.addButton(createShowSelectedButton(floatingActionsMenu))
                    floatingActionsMenu.addButton(createPrimaryFabButton(floatingActionsMenu))
                    floatingActionsMenu.addButton(createSecondaryFabButton(floatingActionsMenu))
                }
                else -> {
                    floatingActionsMenu.addButton(createShowSelectedButton(floatingActionsMenu))
                    floatingActionsMenu.addButton(createPrimaryFabButton(floatingActionsMenu))
                    floatingActionsMenu.addButton(createSecondaryFabButton(floatingActionsMenu))
                }
            }
            return floatingActionsMenu
        }

        /**
         * Synchronized so concurrent calls enter updateMap one at a time. Passing a null camera
         * position leaves the camera choice to EphemerisUpdateCoroutine.
         */
        @Synchronized
        override fun onDestroyView2(view: View?) {
            updateMap(view, null)
        }

        /**
         * A null location only reaches the base class. Otherwise the model's user location is
         * overwritten in place: its name is set through the model, or "" when none is given, its
         * zone is cleared, and it is then applied with setLocation.
         */
        override fun showCurrentLocation(location: Location?, name: String?, isUserLocation: Boolean) {
            super.showCurrentLocation(location, name, isUserLocation)
            val model = ModelHolder.getModel()
            if (location != null) {
                val savedLocation = model.userLocation
                savedLocation.location = location
                if (name != null) {
                    model.setUserLocationName(savedLocation, name)
                } else {
                    savedLocation.name = ""
                }
                savedLocation.zone = null
                model.setLocation(savedLocation, null)
            }
        }

        private fun createShowSelectedButton(menu: FloatingActionsMenu): FloatingActionButton {
            return createFabButton(
                menu.context,
                R.string.label_fab_map_show_selected,
                R.drawable.icon_currentPlace
            ).apply {
                setOnClickListener(ClickDispatcher(16, this@EphemerisFragment, menu))
            }
        }

        /**
         * The icon shows the opposite action: when showDay is true the button displays
         * ic_sun_down. Kind 15 receives the container view so it can redraw.
         */
        private fun setupEphemerisButton(view: View) {
            view.findViewById<ImageButton>(R.id.imageButton_map_ephemeris)?.let { button ->
                button.visibility = View.VISIBLE
                val resourceId = if (showDay) R.drawable.ic_sun_down else R.drawable.ic_sun_up
                button.setImageResource(resourceId)
                button.setOnClickListener(
                    ClickDispatcher(15, this, view)
                )
            } ?: run {
                if (Logger2.level() > 0) {
                    Logger2.warn("setupEphemerisButton: can't get button", null)
                }
            }
        }

        /**
         * Reads the six colour preferences each time it is called, so loadColors can refresh them
         * after a preference change.
         */
        private fun initEphemerisData() {
            val sunRange = ephemerisRanges[0]
            val moonRange = ephemerisRanges[1]
            sunRange.riseLineColor = EphemerisColorPrefs.getSunRiseColor(requireActivity())
            sunRange.setLineColor = EphemerisColorPrefs.getSunSetColor(requireActivity())
            sunRange.curLineColor = EphemerisColorPrefs.getSunTimeColor(requireActivity())
            moonRange.riseLineColor = EphemerisColorPrefs.getMoonRiseColor(requireActivity())
            moonRange.setLineColor = EphemerisColorPrefs.getMoonSetColor(requireActivity())
            moonRange.curLineColor = EphemerisColorPrefs.getMoonTimeColor(requireActivity())
            ephemerisRanges[0] = sunRange
            ephemerisRanges[1] = moonRange
        }

        /**
         * Always calls the base onDestroyView2 first, then stops if view is null or an update is
         * in progress. With showDay true, the model results are read on UPDATE_EXECUTOR and drawn
         * on Dispatchers.Main. With showDay false, every pending polyline and marker is removed
         * and the guard is released at once.
         */
        fun updateMap(view: View?, cameraPosition: CameraPosition?) {
            super.onDestroyView2(view)
            if (view == null) {
                return
            }
            val wasUpdating = isUpdating
            if (wasUpdating) {
                return
            }
            isUpdating = true
            if (showDay) {
                coroutineScope.launch {
                    if (Logger2.level() > 0) {
                        Logger2.debug("updateUi: launched", null)
                    }
                    // getResults runs off the main thread; only the drawing step below switches to
                    // Main, because it touches views and the map.
                    val ephemerisModel = ModelHolder.getModel().getResults()
                    withContext(Dispatchers.Main) {
                        EphemerisUpdateCoroutine(
                            view,
                            this@EphemerisFragment,
                            ephemerisModel,
                            cameraPosition
                        ).run()
                    }
                }
            } else {
                for (overlay in tileOverlaysToRemove) {
                    overlay.remove()
                }
                tileOverlaysToRemove.clear()
                for (marker in markersToRemove) {
                    marker.remove()
                }
                markersToRemove.clear()
                isUpdating = false
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Colours must be set before any view exists, because setupMapContent and updateMap
            // draw with them.
            initEphemerisData()
            currentStrokeWidth = resources.getDimension(R.dimen.ephemeris_compass_cur_stroke_width)
            defaultStrokeWidth = resources.getDimension(R.dimen.ephemeris_compass_std_stroke_width)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Unsubscribes the controller from its own model. After this, mapController is null
            // and the refresh in onResume does nothing until setupMapContent creates a new
            // controller.
            mapController?.let { it.model.deleteObserver(it) }
            mapController = null
        }

        override fun onPause() {
            val model = ModelHolder.getModel()
            // Removed first so that no model notification triggers a redraw while the map listener
            // is being detached on mapExecutor.
            model.deleteObserver(this)
            val mapListenerCommand = MapListenerCommand(this)
            mapExecutor.execute(mapListenerCommand)
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener)
            super.onPause()
        }

        override fun onResume() {
            super.onResume()
            val model = ModelHolder.getModel()
            // Mirrors onPause in reverse: observe the model, listen for preferences, refresh the
            // controller, then queue MapCommand on mapExecutor.
            model.addObserver(this)
            val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
            prefs.registerOnSharedPreferenceChangeListener(prefsListener)
            mapController?.refresh()
            val mapCommand = MapCommand(this)
            mapExecutor.execute(mapCommand)
        }

        override fun onSaveInstanceState(outState: Bundle) {
            super.onSaveInstanceState(outState)
            outState.putBoolean(showDayKey, showDay)
        }

        override fun restoreInstanceState(inState: Bundle) {
            super.restoreInstanceState(inState)
            showDay = inState.getBoolean(showDayKey)
        }

        /**
         * Reacts only to EphemerisManager notifications and only while visible. If view is null,
         * updateMap returns right after the base call.
         */
        override fun update(observable: Observable?, arg: Any?) {
            if (observable is EphemerisManager) {
                if (isVisible) {
                    onDestroyView2(view)
                }
            }
        }

        override fun getTrackingIntent(): Intent? {
            // Opens the tracking activity on its first tab, passing 0 under "ITab".
            return Intent(context, FotoAppTrackingTabSliderActivity::class.java).apply {
                this.putExtra("ITab", 0)
            }
        }

        /** Re-reads the colour preferences (app.blog2.PreferenceChangeListener, default kind). */
        fun loadColors() = initEphemerisData()
    }
