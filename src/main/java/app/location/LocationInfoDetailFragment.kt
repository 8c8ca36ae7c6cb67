/*
 * Shows and edits one saved location. onCreate picks the SavedLocation from saved JSON state, from
 * a "NEW" argument parcel or from the repository. onCreateView binds the required child views into
 * a LocationDetailBinding, and onViewCreated fills the fields and wires the buttons and timezone
 * chip. readLocationFromFields parses the typed coordinates for both searchLocation, which sends
 * them to the current timezone provider, and collectInput, which builds a fresh SavedLocation that
 * keeps the zone from locationInfo and can reject an empty name. updateTimezoneDisplay shows
 * locationInfo.zone in the text view and, on request, in the chip.
 */
package app.location

import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import app.camera.JsonItem
import app.click.ClickDispatcher
import app.multi.LocationDetailBinding
import app.picker.TimezoneChipPresenter
import app.settings.TrackedFragment
import app.timezone.TimezoneProviders
import app.ui.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.drarozo.fotoapp.R
import location.DefaultLocations
import location.LocationInfosModel
import location.SavedLocation
import java.time.ZoneId
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class LocationInfoDetailFragment : TrackedFragment<LocationInfosModel, SavedLocation>() {

    /**
     * Set in onCreateView; any access before that, such as from onCreate, throws because the
     * property is lateinit.
     */
    lateinit var binding: LocationDetailBinding
    /**
     * Starts empty and is replaced in onCreate; its zone is the one collectInput copies into every
     * result it builds.
     */
    @JvmField var locationInfo: SavedLocation = SavedLocation()
    /**
     * Shows the timezone chip from onViewCreated; its current selector is unbound in
     * onDestroyView.
     */
    private val mapLocationHolder: TimezoneChipPresenter = TimezoneChipPresenter()

    @JvmField val repository: DefaultLocations = DefaultLocations.defaultInstance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state takes precedence over arguments so an edit in progress survives recreation;
        // the JSON is applied onto the existing empty SavedLocation.
        if (savedInstanceState != null) {
            //try to recover from saved
            val jsonString = savedInstanceState.getString("saved")
            if (jsonString != null) {
                try {
                    locationInfo.fromJson(JSONObject(jsonString))
                } catch (e: Exception) {
                    //invalid saved state is ignored
                }
            }
        } else {
            val args: Bundle? = arguments
            if ((args != null) && args.containsKey("item_id")) {
                val id = args.getString("item_id")
                // The "NEW" id marks a location not yet in the repository; without a parcel the
                // empty default object stays.
                if (("NEW" == id)) {
                    //init from args
                    val parcel = args.getParcelable<SavedLocation>(ARG_LOCATION_INFO)
                    if (parcel != null) {
                        locationInfo = parcel
                    }
                    isNew = true
                } else if (id != null) {
                    // Any other id is looked up; if it is not found, the empty default is kept but
                    // is still treated as an existing item.
                    val parcel = repository.getItemById(id)
                    if (parcel != null) {
                        locationInfo = parcel as SavedLocation
                    }
                    isNew = false
                    // original refers to the same object as locationInfo; no copy is made here.
                    original = locationInfo
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_locationinfo_detail, container, false)

        // Each lookup throws through requireChild if the layout lacks the id, so a layout change
        // fails here rather than later in onViewCreated.
        val searchButton: ImageButton = requireChild(view, R.id.ImageButton_search)
        val cancelButton: MaterialButton = requireChild(view, R.id.button_DetailCancel)
        val saveButton: MaterialButton = requireChild(view, R.id.button_DetailSave)
        val timezoneButton: MaterialButton = requireChild(view, R.id.button_set_timezone)
        val elevationNode: EditText = requireChild(view, R.id.editText_location_elevation)
        val latitudeNode: EditText = requireChild(view, R.id.editText_location_latitude)
        val longitudeNode: EditText = requireChild(view, R.id.editText_location_longitude)
        val locationName: EditText = requireChild(view, R.id.editText_locationName)
        val notesNode: EditText = requireChild(view, R.id.editText_location_notes)
        val searchProgress: ProgressBar = requireChild(view, R.id.search_progress)
        val timezoneNode: TextView = requireChild(view, R.id.textView_location_details_timezone)
        val timezoneProgress: ProgressBar = requireChild(view, R.id.timezone_progress)
        // the selector is only checked for presence here
        requireChild<Chip>(view, R.id.timezoneSelector)

        // The cast assumes the layout root is a ScrollView, and the argument order must match the
        // LocationDetailBinding constructor.
        binding = LocationDetailBinding(
            view as ScrollView,
            searchButton,
            cancelButton,
            saveButton,
            timezoneButton,
            //EditText
            elevationNode, latitudeNode, longitudeNode, locationName, notesNode,
            searchProgress, timezoneNode, timezoneProgress
        )

        return view
    }

    /**
     * The generic type is taken from the caller's declared variable, so a mismatched view class
     * only fails when the result is used; a missing id throws with the resource name in the
     * message.
     */
    private fun <T : View> requireChild(root: View, id: Int): T =
        root.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

    override fun onDestroyView() {
        super.onDestroyView()
        mapLocationHolder.currentSelector?.unbind()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The second argument tells the shared listener type which action to run: 0 for save, 1
        // for cancel, 2 for the timezone button.
        binding.buttonSave.setOnClickListener(
            PerformActionClickListener(this, 0)
        )
        binding.buttonCancel.setOnClickListener(
            PerformActionClickListener(this, 1)
        )
        binding.imageButtonSearch.setOnClickListener(
            ClickDispatcher(13, this, view)
        )
        binding.buttonTimezone.setOnClickListener(
            PerformActionClickListener(this, 2)
        )

        val chipView = view.findViewById<Chip>(R.id.timezoneSelector)
        // Two handlers of the same class, told apart by 0 and 1, are passed to the chip as its
        // selection and selection-change callbacks.
        val onSelected = TimezoneChangeHandler(this, 0)
        val onSelectionChanged = TimezoneChangeHandler(this, 1)
        mapLocationHolder.show(chipView, onSelected, onSelectionChanged)
        //add location information to input text fields
        val locationInfo: SavedLocation = this.locationInfo
        binding.locationName.setText(locationInfo.name)
        val longitude = locationInfo.location.longitude
        // wrap values outside -180..180
        var displayLng = if (longitude >= -180 && longitude <= 180) {
            longitude
        } else {
            ((longitude + 180) % 360 + 360) % 360 - 180
        }
        // FORMAT_SECONDS writes degrees:minutes:seconds text, which readLocationFromFields parses
        // back with Location.convert.
        binding.longitude.setText(
            Location.convert(
                displayLng, Location.FORMAT_SECONDS
            )
        )
        val latitude = locationInfo.location.latitude
        var displayLatitude = if (latitude >= -180 && latitude <= 180) {
            latitude
        } else {
            (latitude + 180) % 180 - 180
        }

        binding.latitude.setText(
            Location.convert(
                displayLatitude,
                Location.FORMAT_SECONDS
            )
        )
        val locale = Locale.getDefault()
        // Three decimals in the default locale, so some locales write a comma; the parsers swap
        // commas for dots before reading.
        binding.elevation.setText(
            String.format(locale, "%.3f", locationInfo.location.altitude)
        )
        binding.notes.setText(locationInfo.notes)
        //refresh timezone
        updateTimezoneDisplay(false)
        // With no zone but a name, a timezone lookup starts automatically from the coordinates
        // just written into the fields.
        if ((this.locationInfo.zone == null) && (this.locationInfo.name.isNotEmpty())) {
            searchLocation(view)
        }
    }

    override fun modelFromJson(json: JSONObject): JsonItem {
        val info = SavedLocation()
        info.fromJson(json)
        return info
    }

    override fun modelFromView(view: View): JsonItem? {
        // Unverified, so an empty name is allowed here, unlike collectInput with verification on.
        return collectInput(view, false)
    }

    /**
     * Parses latitude, then longitude, then elevation. The first coordinate failure marks its
     * field with an error and returns null, so later fields are not checked. A bad elevation only
     * marks its field and leaves the altitude at the Location default of 0.
     */
    private fun readLocationFromFields(): Location? {
        val locationName = "input"
        val sourceLocation = Location(locationName)
        try {
            // Commas become dots, so "48,5" reads as 48.5; Location.convert also accepts
            // degrees:minutes:seconds text.
            val latitude = binding.latitude.text.toString().replace(',', '.')
            sourceLocation.latitude = Location.convert(latitude)
        } catch (e: Exception) {
            binding.latitude.error = resources.getText(R.string.msg_locationinfo_location_error)
            return null
        }
        try {
            val longitude = binding.longitude.text.toString().replace(',', '.')
            sourceLocation.longitude = Location.convert(longitude)
        } catch (e: Exception) {
            binding.longitude.error = resources.getText(R.string.msg_locationinfo_location_error)
            return null
        }
        try {
            val a = binding.elevation.text.toString().replace(',', '.').toDouble()
            sourceLocation.altitude = a
        } catch (e: Exception) {
            binding.elevation.error = resources.getText(R.string.msg_locationinfo_altitude_error)
        }
        return sourceLocation
    }

    /**
     * @param updateChipAfter If false, also refresh the timezone selector chip.
     */
    fun updateTimezoneDisplay(updateChipAfter: Boolean) {
        val zone: ZoneId? = locationInfo.zone
        // Without a zone the text falls back to the no-offset message.
        val zoneDisplay = zone?.getDisplayName(TextStyle.SHORT, Locale.getDefault())
            ?: resources.getString(R.string.msg_no_timezone_offset)
        binding.timezoneText.setText(zoneDisplay)
        if (!updateChipAfter) {
            mapLocationHolder.currentSelector?.updateChipText()
        }
    }


    /**
     * Stops with a toast if the coordinates do not parse. Otherwise it passes the position and the
     * current time to the provider, together with the progress bar and a callback bound to this
     * fragment.
     */
    fun searchLocation(view: View) {
        val sourceLocation = readLocationFromFields()
        if (sourceLocation == null) {
            UiUtils.showToast(
                activity,
                R.string.msg_location_no_location
            )
            return;
        }
        // Disabled while the request is outstanding; nothing in this class turns it back on, so
        // that is left to the provider or to TimezoneCallback.
        binding.buttonTimezone.isEnabled = false
        val timezoneProvider = TimezoneProviders.current()
        timezoneProvider.requestTimezone(
            view.context, sourceLocation, Date(),
            binding.timezoneProgress,
            TimezoneCallback(this)
        )
    }


    /**
     * Builds a new SavedLocation from the fields rather than changing locationInfo, and the view
     * argument is not read. With isVerifyOnError false it returns whatever was read; with true it
     * clears the warnings, flags an empty name, shows the messages and returns null.
     */
    fun collectInput(view: View?, isVerifyOnError: Boolean): SavedLocation? {
        val sourceLocation = SavedLocation()
        try {
            // Trimming with it <= ' ' drops spaces and control characters at both ends, so a name
            // made only of blanks becomes empty and fails verification.
            sourceLocation.name = binding.locationName.text.toString().trim { it <= ' ' }
        } catch (e: Exception) {
            binding.locationName.error = resources.getText(R.string.msg_locationinfo_name_error)
            return null
        }
        val location = readLocationFromFields()
        if (location != null) {
            try {
                val a = binding.elevation.text.toString().replace(',', '.').toDouble()
                location.altitude = a
            } catch (e: Exception) {
                binding.elevation.error =
                    resources.getText(R.string.msg_locationinfo_altitude_error)
            }
        }
        try {
            val notes = binding.notes.text.toString()
            sourceLocation.notes = notes

        } catch (e: Exception) {
            //Nothing to do
        }
        // Unparsable coordinates fall back to a blank Location named "detail" at 0,0 instead of
        // failing.
        sourceLocation.location = location ?: Location("detail")
        // The zone is not typed by the user, so it is carried over from the loaded or looked-up
        // locationInfo.
        sourceLocation.zone = locationInfo.zone

        if (!isVerifyOnError) return sourceLocation
        // Warnings are cleared first so messages from an earlier check are not shown again.
        sourceLocation.warnings.clear()
        //Is invalid if name is empty
        var isValid = true
        if (sourceLocation.name.isEmpty()) {
            isValid = false
            sourceLocation.warnings.add(SavedLocation.ErrorType.NAME)
        }
        if (!isValid) {
            UiUtils.showMessages(requireActivity(), sourceLocation)
            return null
        } else return sourceLocation
    }

    companion object {
        const val ARG_LOCATION_INFO = "loc_info"
    }
}
