/*
 * Shows the places of a KML or KMZ document as a list with sort and folder chips, and imports such
 * documents from a share or view intent, from KML text in the intent, or from a file the user
 * picks. Every import runs a namespace-aware SAX reader with KmlParser and stores the result in
 * the shared DocumentModel.EMPTY. This fragment observes that model only while resumed, and each
 * notification calls refreshView. refreshView switches between the list and the empty description,
 * asks for location permission at most once per import when folders exist, rebuilds the selectors
 * and reloads the adapter. A LocationTracker runs from onCreate until onDestroy.
 */
package app.document

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core3.AnalyticsManager
import bitmapcache.BitmapCache
import app.compass.LocationCallbacks
import choices.DefaultedValueSource
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.chip.Chip
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.drarozo.android.fw.tracking.ui.tracking.BaseTrackingFragment
import com.drarozo.android.fw.ui.ShowableBottomAppBar
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tracking.FotoAppTrackingTabSliderActivity
import app.help3.InfoButtonHelper
import app.help3.InfoDialogController
import app.help2.ToolbarIconProvider
import java.io.BufferedInputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Locale
import java.util.Observable
import java.util.Observer
import java.util.zip.ZipInputStream
import javax.xml.parsers.SAXParserFactory
import app.kml2.KmlParser
import app.kml2.PlaceInfo
import listeners.ViewClickListener
import places.SearchCallbacks
import photo.LocationTracker
import logging.Logger2
import app.perf.logging.DeviceUtils
import org.xml.sax.InputSource
import permissions.PermissionHelper
import app.picker.ChipSelectorBinder
import com.drarozo.android.fw.tracking.help.TrackingHelpLinks
import divider.ResourceDividerBuilder
import app.camera.NamedValue
import app.camera.ValueProvider
import app.ui.UiUtils

/**
 * Observer of DocumentModel changes; the host activity is kept only when its context implements
 * SearchCallbacks.
 */
class PlacesFragment : BaseTrackingFragment(), Observer, TrackingHelpLinks {

    @JvmField val updateIntervalMs: Long = 2000 // 2 secs
    private val permissionManager = PermissionHelper(LocationTracker.PERMISSIONS)
    /**
     * Set once the permission dialog has been shown, so refreshView asks only once; each import
     * clears it so the next refresh may ask again.
     */
    private var permissionRequested: Boolean = false
    /**
     * Stops this instance from importing the same share or view intent a second time, for example
     * when its view is recreated.
     */
    private var shareIntentHandled: Boolean = false

    private var placesList: RecyclerView? = null

    private var sortSelector: ChipSelectorBinder? = null
    private var folderSelector: ChipSelectorBinder? = null

    @JvmField var adapter: PlacesAdapter? = null

    private val locationListener = LocationCallbacks(this)
    private val locationCallback = DeviceUtils()
    lateinit var myLocationManager: LocationTracker
    private var bottomAppBar: ShowableBottomAppBar? = null

    /**
     * Re-entry guard for refreshView: a call made while a refresh is running returns at once.
     */
    private var isRefreshing = false
    @JvmField val items = ArrayList<PlaceInfo>()
    @JvmField var lastLocation: Location? = null

    companion object {
        @JvmField
        var initFlag = 1
        @JvmField
        var iconBitmap: Bitmap? = null
        @JvmField
        val kmlMimeTypes = arrayOf(
            "text/kml",
            "text/kml+xml",
            "text/xml+kml",
            "*/kml",
            "application/vnd.google-earth.kml+xml",
            "application/kml",
            "application/kml+xml",
            "application/vnd.google-earth.kml"
        )

        @JvmField
        val kmzMimeTypes = arrayOf(
            "text/kmz",
            "text/kmz+xml",
            "text/xml+kmz",
            "*/kmz",
            "application/vnd.google-earth.kmz+xml",
            "application/kmz",
            "application/kmz+xml",
            "application/vnd.google-earth.kmz"
        )

        /**
         * Receives the 8 KML types followed by the 8 KMZ types, 16 entries in all, from the init
         * block below; the file picker uses it as EXTRA_MIME_TYPES.
         */
        @JvmField
        val mimeTypes = arrayOfNulls<String>(
            kmlMimeTypes.size + kmzMimeTypes.size
        )

        /**
         * Copies both arrays back to back: j keeps counting across the two loops, so KML types
         * land at indexes 0 to 7 and KMZ types at 8 to 15.
         */
        init {
            var i = 0
            var j = 0
            while (i < kmlMimeTypes.size) {
                mimeTypes[j] = kmlMimeTypes[i]
                i++
                j++
            }
            i = 0
            while (i < kmzMimeTypes.size) {
                mimeTypes[j] = kmzMimeTypes[i]
                i++
                j++
            }
        }

        // Whether the intent hands a places file over to this screen
        fun isSendIntent(intent: Intent): Boolean =
            intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_VIEW

        // Whether the shared places file is a zipped (KMZ) one
        fun isImageIntent(intent: Intent): Boolean = kmzMimeTypes.contains(intent.type)
        // The generic place icon, drawn once, for places without a thumbnail
        fun getIconBitmap(context: Context): Bitmap? {
            // A missing drawable leaves the cache null, so the next call tries again.
            if (iconBitmap == null) {
                iconBitmap = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.icon_places)
                    ?.let { app.core3.DrawableUtils.toBitmap(it) }
            }
            return iconBitmap
        }

    }

    private lateinit var tracker: Tracker

    private var activityHost: SearchCallbacks? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Other contexts leave activityHost null, which turns off intent importing in
        // onViewCreated.
        if (context is SearchCallbacks) {
            activityHost = context
        }
    }
    override fun onDetach() {
        super.onDetach()
        activityHost = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker = AnalyticsManager.getTracker()
        // Built with the application context and started here rather than in the view callbacks,
        // so it keeps running until onDestroy stops it.
        myLocationManager = LocationTracker(requireContext().applicationContext, locationListener, locationCallback)
        myLocationManager.start()
        myLocationManager.ensureLocationClient()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.location_places, container, false)
        }

    override fun onDestroy() {
        myLocationManager.stop()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unbinds the chips from the view being destroyed; the setup methods also unbind any
        // earlier binder before they replace it.
        folderSelector?.unbind()
        sortSelector?.unbind()
        }

    override fun onPause() {
        // Stops model notifications while paused; onResume registers again.
        DocumentModel.EMPTY.deleteObserver(this)
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        if (activity != null) {
            // When handleResult returns true, the location client is ensured again.
            if (permissionManager.handleResult(requireActivity(), requestCode, permissions, grantResults)) {
                myLocationManager.ensureLocationClient()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes before registering, so changes made to the model while the fragment was paused
        // are shown.
        refreshView(view)
        DocumentModel.EMPTY.addObserver(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        InfoButtonHelper.setupInfoButtonWithText(InfoDialogController.Companion,
            view,
            R.id.ImageButton_tracking_Info,
            ToolbarIconProvider(view.context,2).getStringResourceHtml(
                view.context,
                R.string.infoText_places
            ),
            TrackingHelpLinks.INFO_BUTTON_STYLE
        )

        placesList = view.findViewById(R.id.recyclerView_places)
        placesList?.apply {
            layoutManager = LinearLayoutManager(this@PlacesFragment.context)
            addItemDecoration(
                ResourceDividerBuilder(requireContext())
                    .build()
            )
        }

        adapter = PlacesAdapter(this)
        placesList?.adapter = adapter

        setupFabAddPlaces(view)

        setupSortMenu(view)
        setupFolderSpinner(view)

        bottomAppBar = view.findViewById(R.id.placesBottomAppBar)
        // The save-location and map items consume the click by returning true; any other id is
        // reported as unhandled.
        bottomAppBar?.setOnMenuItemClickListener { menuItem: MenuItem ->
            when (menuItem.itemId) {
                R.id.action_places_save_location -> {
                    val action = AperturesDirections.actionSaveNewLocation()
                    NavHostFragment.findNavController(this).navigate(action)
                    true
                }
                R.id.action_places_on_map -> {
                    showPlacesOnMap()
                    true
                }
                else -> false
            }
        }
        // The menu is replaced before the bar is shown; updateSelectors then hides both actions
        // while the model has no current item.
        bottomAppBar?.replaceMenu(R.menu.menu_places_bottom)
        bottomAppBar?.show()

        refreshView(view)

        val host = activityHost
        // Imports only on a fresh creation (no saved state) and once per instance, so a
        // configuration change does not import the same intent again.
        if (host != null && savedInstanceState == null && !shareIntentHandled) {
            // The cast requires the host activity to be a FotoAppTrackingTabSliderActivity.
            val intent = (host as FotoAppTrackingTabSliderActivity).intent
            if ((intent != null) && (intent.action != null)) {
                val isSendIntent: Boolean = isSendIntent(intent)
                if (isSendIntent) {
                    // The intent is marked as handled before parsing starts, so a failed import is
                    // not retried either.
                    shareIntentHandled = true
                    try {
                        //Let Analytics know that we're importing places file
                        tracker.send(
                            HitBuilders.EventBuilder()
                                .setCategory(getString(R.string.event_cat_tracking))
                                .setAction(getString(R.string.event_action_load_share))
                                .setLabel(getString(R.string.event_label_places))
                                .build()
                        )
                        // A URI means a file; without one, EXTRA_TEXT is taken as the KML markup
                        // itself.
                        val uri: Uri? = intent.data
                        if (uri != null) {
                            // Here only the intent's MIME type decides KMZ:
                            // application/vnd.google-earth.kmz selects the zip path, while an
                            // intent with no type is read as plain KML.
                            val isKmz = isImageIntent(intent)
                            loadPlacesFile(isKmz, uri)

                        } else {
                            val kmlText = intent.getStringExtra(Intent.EXTRA_TEXT)
                            if (kmlText != null) {
                                permissionRequested = false

                                    val document =
                                        DocumentModel.EMPTY
                                    val inputSource =
                                        InputSource(ByteArrayInputStream(kmlText.toByteArray()))
                                    val handler = KmlParser()
                                    // Namespace-aware like the file path, so KmlParser receives
                                    // the same local names.
                                    val xmlReader = SAXParserFactory.newInstance().apply { isNamespaceAware = true }.newSAXParser().xmlReader
                                    // Turns off external general entities; if the reader rejects
                                    // the feature, runCatching swallows the error and parsing goes
                                    // on with the reader's defaults.
                                    runCatching { xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false) }
                                    xmlReader.contentHandler = handler
                                    xmlReader.parse(inputSource)
                                    document.setDocument(handler.document)
                                // The text path refreshes the selectors itself once the model
                                // holds the new document.
                                updateSelectors()
                            } else {
                                UiUtils.showToast(context, R.string.msg_cant_import)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure from analytics, the resolver, the archive or the parser ends
                        // here as a toast; the model stays unchanged unless setDocument already
                        // ran.
                        UiUtils.showToast(context, R.string.msg_cant_import)
                    }
                }
            }
        }
    }

    /**
     * Reads the file at uri into DocumentModel.EMPTY and lets every exception reach the caller,
     * which shows the import toast. Returns silently when no context is attached. The resolver
     * stream is closed in the finally block whether or not parsing succeeds.
     */
    private fun loadPlacesFile(isKmz: Boolean, uri: Uri) {
        val context = context ?: return

        val document = DocumentModel.EMPTY
        val contentResolver = context.contentResolver
        val stream = contentResolver.openInputStream(uri)
        try {

        // For KMZ the archive is scanned entry by entry: the bytes of a .kml entry become the
        // document, and a later .kml entry replaces an earlier one. Each .png entry is decoded and
        // cached under its full entry name, for example images/pin.png. Matching is
        // case-sensitive, so doc.KML is skipped.
        val inputSource = if (isKmz && stream != null) {
            val zipInputStream = ZipInputStream(BufferedInputStream(stream))
            val bitmapCache = BitmapCache.instance
            var entry = zipInputStream.nextEntry
            var output: ByteArrayOutputStream? = null

            while (entry != null) {
                if (!entry.isDirectory) {
                    val entryName = entry.name
                    if (entryName.endsWith(".kml".lowercase(Locale.US))) {
                        output = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        // Copies the entry in 1024-byte chunks until read returns -1 at the end of
                        // the current entry.
                        var byteCount = zipInputStream.read(buffer, 0, buffer.size)
                        while (byteCount != -1) {
                            output.write(buffer, 0, byteCount)
                            byteCount = zipInputStream.read(buffer)
                        }
                        output.close()
                    } else if (entryName.endsWith(".png".lowercase(Locale.US))) {
                        // decodeStream returns null for data it cannot decode, and that null is
                        // passed to the cache unchanged.
                        val image = BitmapFactory.decodeStream(zipInputStream)
                        bitmapCache.storeBitmap(entryName, image)
                    }
                    zipInputStream.closeEntry()
                }
                entry = zipInputStream.nextEntry
            }
            zipInputStream.close()
            // With no .kml entry in the archive, the source becomes null.
            if (output != null) {
                ByteArrayInputStream(output.toByteArray())
            } else {
                null
            }
        } else {
            // Non-KMZ files are parsed straight from the resolver stream.
            stream
        }

        val handler = KmlParser()
        val saxParserFactory = SAXParserFactory.newInstance()
        saxParserFactory.isNamespaceAware = true // KmlParser matches on localName
        val xmlReader = saxParserFactory.newSAXParser().xmlReader
        runCatching { xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        xmlReader.contentHandler = handler
        xmlReader.parse(InputSource(inputSource))
        // The shared model receives the document only after the whole parse has finished.
        document.setDocument(handler.document)
        } finally {
            stream?.close()
        }
    }

    /**
     * Handles the file chosen through the add-places button, matched by request code 810, the same
     * code that setupFabAddPlaces uses; other codes go to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            810 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri: Uri? = data.getData()
                    if (uri != null) {
                        try {
                                //Let Analytics know that we're importing places file
                                tracker.send(
                                    HitBuilders.EventBuilder()
                                        .setCategory(getString(R.string.event_cat_tracking))
                                        .setAction(getString(R.string.event_action_load))
                                        .setLabel(getString(R.string.event_label_places))
                                        .build()
                                )
                                permissionRequested = false
                                // A URI without a last path segment is dropped without a toast.
                                val filename: String? = uri.lastPathSegment
                                if (filename != null) {
                                    // KMZ is chosen when the name ends in .kmz (case-sensitive) or
                                    // the resolver reports one of the KMZ types: a segment
                                    // trip.kmz matches by name, while trip.KMZ typed
                                    // application/vnd.google-earth.kmz matches by type; anything
                                    // else is parsed as KML.
                                    loadPlacesFile(
                                        filename.endsWith(
                                            ".kmz".lowercase(Locale.US),
                                            false
                                        ) || kmzMimeTypes.contains(context?.contentResolver?.getType(uri)), uri
                                    )
                                }
                        } catch (e: Exception) {
                            // After a detach there is no context, so the failure passes without a
                            // toast.
                            if (context != null) {
                                UiUtils.showToast(context, R.string.msg_cant_import)
                            }
                        }
                    }
                }
            } else -> {
            super.onActivityResult(requestCode, resultCode, data)
        }
        }
    }

    /**
     * Builds the sort chip with three labels in the order default, distance, alphabetical,
     * replacing any earlier binder; the layout must contain the chip or the non-null assertion
     * throws.
     */
    private fun setupSortMenu(v: View) {
        val sortMenuItems = listOf(
            v.resources.getString(R.string.msg_places_sort_order_default),
            v.resources.getString(R.string.msg_places_sort_order_distance),
            v.resources.getString(R.string.msg_places_sort_order_alpha)
        )

        sortSelector?.unbind()
        val sortSelector = ChipSelectorBinder()
        val sortSelectorView: Chip = v.findViewById<Chip>(R.id.sortSelector)!!
        val configure: ChipSelectorBinder.() -> Unit = {
            androidx.lifecycle.c1_2(16, sortMenuItems, this@PlacesFragment).invoke(this)
        }
        configure(sortSelector)
        sortSelector.bind(sortSelectorView)
        this.sortSelector = sortSelector
        updateSelectors()
    }

    private fun showPlacesOnMap() {
        val model = DocumentModel.EMPTY
        // Without a current item there is nothing to show, so no navigation happens; the menu item
        // is also hidden in that state.
        model.currentItem ?: return
        val action = AperturesDirections.actionShowPlacesOnMap()
        NavHostFragment.findNavController(this).navigate(action)
    }

    private fun setupFabAddPlaces(view: View) {
        val fabAddPlaces: FloatingActionButton? = view.findViewById(R.id.fab_select_placesfile)
        if (fabAddPlaces != null) {
            // The scroll listener is attached only when the button exists in the layout.
            placesList?.addOnScrollListener(
                ViewClickListener(fabAddPlaces, 2)
            )
        }
        // Lets the user pick a KML or KMZ places file
        fabAddPlaces?.setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // The wildcard type lets ACTION_GET_CONTENT accept any file, while EXTRA_MIME_TYPES
            // narrows the choice to the 16 KML and KMZ types.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
            startActivityForResult(intent, 810)
        }
    }

    /**
     * Rebuilds the folder chip from the current document. N folders give N + 1 entries: a show-all
     * entry with value -1, then each folder with its index, so three folders give the values -1,
     * 0, 1 and 2. With no folders the list is empty, and the chooser gets only its show-all
     * default argument.
     */
    private fun setupFolderSpinner(view: View) {
        if (Logger2.level() > 0) {
            Logger2.debug("setupFolderSpinner", null)
        }
        val model = DocumentModel.EMPTY
        val document = model.document
        val folders = document?.folders
        val itemCount = folders?.size ?: 0

        // Create a list of values and labels
        val folderItems: ArrayList<NamedValue> = if (itemCount == 0) {
            // Empty list. Only the default item is used
            ArrayList()
        } else {
            val _items = ArrayList<NamedValue>(itemCount + 1)

            val folderName = view.context.resources.getString(
                R.string.msg_places_show_all_folders
            )
            // Add "show all folders" menu item at start
            _items.add(NamedValue(folderName, -1.toDouble()))

            for (i in 0 until itemCount) {
                // Folder names may be null and are passed on unchanged.
                val folderName: String? = folders!!.get(i)?.name
                _items.add(NamedValue(folderName, i.toDouble()))
            }
            _items
        }
        val items: Array<out ValueProvider> = folderItems.toTypedArray()

        val folderName = view.context.resources.getString(
            R.string.msg_places_show_all_folders
        )

        val folderChooser = DefaultedValueSource(
            items, NamedValue(folderName, -1.0)
        )

        if (Logger2.level() > 0) {
            Logger2.debug("setupFolderSpinner: list size= ${folderItems.size}", null)
        }
        // Unbinds the previous binder first, because updateSelectors calls this method on every
        // refresh.
        folderSelector?.unbind()
        val folderSelector = ChipSelectorBinder()
        val folderSelectorView: Chip = view.findViewById<Chip>(R.id.folderSelector)!!
        val configure: ChipSelectorBinder.() -> Unit = {
            app.callbacks.ActionCallback(folderItems, model, folderChooser, 6).invoke(this)
        }
        configure(folderSelector)
        folderSelector.bind(folderSelectorView)
        this.folderSelector = folderSelector
    }

    /**
     * Shows the selector row and the map and save-location actions only while the model has a
     * current item, and rebuilds the folder chip so that it matches the current document. Does
     * nothing while the fragment has no view.
     */
    private fun updateSelectors() {
        val view = view ?: return

        val model = DocumentModel.EMPTY
        val enable = model.currentItem != null

        if (Logger2.level() > 0) {
            Logger2.debug("enableSelectors: enable = $enable", null)
        }
        val selectors: ViewGroup? = view.findViewById(R.id.controlSelectorsGroup)
        selectors?.apply {
            this.isVisible = enable
        }

        setupFolderSpinner(view)

        val btmAppBar = bottomAppBar
        if (btmAppBar != null) {
            // Reapplies the bottom bar behavior's own current state after the selectors may have
            // changed visibility.
            val behavior = btmAppBar.compatBehavior
            behavior.applyState(behavior.state)
        }

        val menuOnMap = bottomAppBar
            ?.menu?.findItem(R.id.action_places_on_map)
        menuOnMap?.isVisible = enable

        val menuSaveLoc = bottomAppBar
            ?.menu?.findItem(R.id.action_places_save_location)
        menuSaveLoc?.isVisible = enable
    }

    /**
     * Each FolderChoice value leads to a refresh; arg must be a non-null FolderChoice or the cast
     * throws. Notifications from other observables are ignored.
     */
    override fun update(o: Observable?, arg: Any?) {
        when (o) {
            is DocumentModel -> {
                when (arg as FolderChoice) {
                    FolderChoice.NEW_DOCUMENT ->     refreshView(getView())

                    FolderChoice.CURRENT_FOLDER -> {
                        view?.let { refreshView(it) }
                    }

                    else ->     refreshView(getView())
                }
            }
        }
    }

    /**
     * Syncs the screen with DocumentModel.EMPTY: it handles location permission, switches between
     * the list and the description, updates the chip texts and selectors, then reloads the
     * adapter. It is called from onResume, onViewCreated and every model notification.
     */
    private fun refreshView(view: View?) {
        view ?: return
        if (isRefreshing) {
            return
        }
        val model = DocumentModel.EMPTY
        isRefreshing = true

        val document = model.document
        val folders = document?.folders
        val numFolders = folders?.size ?: 0
        // Location permission is requested only when folders exist; with no document, or one
        // without folders, the location client is ensured without asking.
        if(numFolders > 0) {
            val context = view.context
            if (!PermissionHelper.hasPermissions(context, permissionManager.permissions)) {
                // Shows the permission dialog at most once until the next import clears the flag.
                if (!permissionRequested) {
                    permissionRequested = true
                    permissionManager.requestFromFragment(
                        this,
                        R.string.msg_permissions_places_distance,
                        R.drawable.icon_placesButtonToolbar,
                        false
                    )
                }
            } else {
                myLocationManager.ensureLocationClient()
            }
        } else {
            myLocationManager.ensureLocationClient()
        }
        val list = view.findViewById<View>(R.id.recyclerView_places)
        val description = view.findViewById<View>(R.id.textView_places_description)
        // The list and the empty-state description are never shown together: two folders show the
        // list and hide the description, zero folders do the reverse.
        if (list != null) {
            list.visibility = if (numFolders > 0) View.VISIBLE else View.GONE
        }
        if (description != null) {
            description.visibility = if (numFolders > 0) View.GONE else View.VISIBLE
        }
        folderSelector?.updateChipText()
        sortSelector?.updateChipText()
        updateSelectors()
        // The adapter reloads its items from the model and then redraws every row.
        adapter?.apply {
            loadItems()
            notifyDataSetChanged()
        }
        isRefreshing = false
    }
}
