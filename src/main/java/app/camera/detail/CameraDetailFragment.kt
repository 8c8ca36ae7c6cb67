package app.camera.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import app.widget.ApertureSpinner
import app.camera.JsonItem
import app.camera.ResultType
import app.camera.SensorError
import app.databinding.CameraDetailBinding
import app.databinding.FixedLensDetailsBinding
import app.duration.DateSetListener
import app.exposure3.ApertureValue as Aperture
import app.exposure3.ApertureModel
import app.exposure3.Camera2
import app.exposure3.CameraError
import app.exposure3.FixedCameraFocus as CameraLens
import app.exposure3.CameraListBase
import app.exposure3.DefaultFilmSettings
import app.exposure3.ModelNameErrorType
import logging.Logger2
import app.settings.TrackedFragment
import callbacks2.StartupCallbacks
import app.ui.DateTimeFormats
import app.ui.SelectableSpinnerAdapter
import app.ui.UiUtils
import com.google.android.material.button.MaterialButton
import com.drarozo.fotoapp.R
import org.json.JSONObject
import java.time.ZonedDateTime
import java.util.Locale

class CameraDetailFragment : TrackedFragment<CameraListBase, Camera2>() {
    var _binding: CameraDetailBinding? = null
    val binding: CameraDetailBinding
        get() = _binding!!
    lateinit var apertureWideSpinner: ApertureSpinner
    lateinit var apertureNarrowSpinner: ApertureSpinner
    var noteEditText: EditText? = null
    var serialNoEditText: EditText? = null
    private var purchaseDate: ZonedDateTime? = null
    val listener = DateSetListener(this, 1)
    val cameraCatalog = DefaultFilmSettings.INSTANCE

    var camera: Camera2? = null


    /**
     * Called to do initial creation of a fragment.  This is called after
     * [.onAttach] and before
     * [.onCreateView].
     *
     *
     * Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see [.onActivityCreated].
     *
     *
     * Any restored child fragments will be created before the base
     * `Fragment.onCreate` method returns.
     *
     * @param savedInstanceState If the fragment is being re-created from
     * a previous saved state, this is the state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Saved state wins over the arguments, so a re-created fragment keeps the user's unsaved
        // edits instead of reloading the catalog entry. If the saved JSON fails to parse, the
        // error is logged and an empty Camera2 is used.
        camera = when {
            // executes when activity was re-created
            savedInstanceState != null -> Camera2().apply {
                try {
                    savedInstanceState.getString("saved")?.also {
                        fromJson(JSONObject(it))
                    }
                } catch (ex: Exception) {
                    if (Logger2.level() > 0) Logger2.error("Can't load instance state", ex)
                }
            }

            // executes when an item id was passed
            requireArguments().containsKey("item_id") -> {
                val itemId = requireArguments().getString("item_id")
                if ("NEW" == itemId) {
                    isNew = true
                    Camera2()
                } else {
                    // The id must exist in the catalog. A missing id makes the cast fail. The
                    // catalog entry itself becomes the edited camera, not a new instance.
                    val item = cameraCatalog.itemsById[itemId!!] as Camera2
                    original = item
                    isNew = false
                    item as Camera2
                }
            }

            else -> Camera2()
        }
    }


    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * [.onCreate] and [.onActivityCreated].
     *
     *
     * If you return a View from here, you will later be called in
     * [.onDestroyView] when the view is being released.
     *
     * @param inflater The LayoutInflater object that can be used to inflate
     * any views in the fragment,
     * @param container If non-null, this is the parent view that the fragment's
     * UI should be attached to.  The fragment should not add the view itself,
     * but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI, or null.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_camera_detail, container, false)

        // every view is required, a missing one aborts with its resource name
        fun <T : View> findRequired(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws if its view is missing, and the message names the resource, so a
        // layout mismatch fails here rather than later on a null view.
        val fixedLens = FixedLensDetailsBinding.bind(findRequired<View>(R.id.Layout_fixedLensDetails))
        val buttonCancel = findRequired<MaterialButton>(R.id.button_cameraDetailCancel)
        val buttonSave = findRequired<MaterialButton>(R.id.button_cameraDetailSave)
        val buttonDate = findRequired<MaterialButton>(R.id.button_date_purchase)
        val fixedLensCheckBox = findRequired<CheckBox>(R.id.checkBox_cameraFixedLens)
        val customCoc = findRequired<EditText>(R.id.editText_cameraCocCustom)
        val cameraMake = findRequired<EditText>(R.id.editText_cameraMake)
        val cameraName = findRequired<EditText>(R.id.editText_cameraName)
        val noteInput = findRequired<EditText>(R.id.editText_note)
        val sensorHeight = findRequired<EditText>(R.id.editText_sensorHeightMm)
        val sensorWidth = findRequired<EditText>(R.id.editText_sensorWidthMm)
        val serialNoInput = findRequired<EditText>(R.id.editText_serialno)
        val estimatedImageSizeMb = findRequired<EditText>(R.id.imageSizeMbEditText)
        val cocHint = findRequired<TextView>(R.id.textView_cameraCocDefault)
        val buttonDateLabel = findRequired<TextView>(R.id.textView_date_label)
        val infoText = findRequired<TextView>(R.id.textView_infoText)

        // The arguments are positional and must follow the order of the CameraDetailBinding
        // constructor.
        _binding = CameraDetailBinding(
                view as ScrollView,
                fixedLens,
                buttonCancel,
                buttonSave,
                buttonDate,
                fixedLensCheckBox,
                customCoc,
                cameraMake,
                cameraName,
                noteInput,
                sensorHeight,
                sensorWidth,
                serialNoInput,
                estimatedImageSizeMb,
                cocHint)

        return binding.root
    }

    /**
     * Called when the view previously created by [.onCreateView] has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after [.onStop] and before [.onDestroy].  It is called
     * *regardless* of whether [.onCreateView] returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // These mirror binding fields and are cleared with the view. buildCameraFromInputs then
        // catches the null and keeps the default note and serial number.
        noteEditText = null
        serialNoEditText = null
    }

    /**
     * Called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view The View returned by [.onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        noteEditText = binding.editTextNote
        serialNoEditText = binding.editTextSerialno

        // for existing items we're updating the display
        val cam = camera
        if (null != cam) with (binding) {
            // The watchers are attached before the fields are filled, so the setText calls below
            // already reach them.
            editTextSensorWidthMm.addTextChangedListener(TextWatcherListener(this@CameraDetailFragment, 0))
            editTextSensorHeightMm.addTextChangedListener(TextWatcherListener(this@CameraDetailFragment, 1))

            imageSizeMbEditText.addTextChangedListener(TextWatcherListener(this@CameraDetailFragment, 2))

            checkBoxCameraFixedLens.setOnClickListener(CameraDetailSaveListener(this@CameraDetailFragment, view, 1))
            editTextCameraName.setText(cam.modelName)
            editTextCameraMake.setText(cam.make)
            // The default locale may use a decimal comma, for example 23.6 shown as "23,6". The
            // parsing side replaces ',' with '.' so such text reads back as 23.6.
            editTextSensorWidthMm.setText(String.format(Locale.getDefault(),"%.1f",cam.sensor.widthMm))
            editTextSensorHeightMm.setText(String.format(Locale.getDefault(),"%.1f",cam.sensor.heightMm))
            imageSizeMbEditText.setText(if (cam.imageSizeMb.isNaN()) "" else "%.1f".format(Locale.getDefault(), cam.imageSizeMb))

            // The value is scaled by 1,000,000 and shown rounded to a whole number.
            val coc = cam.cropFactor * 1000.0 * 1000.0
            textViewCameraCocDefault.setText(String.format(Locale.getDefault(), "%.0f", coc))

            // load custom CoC or leave blank
            val cocCustom = cam.customCoc * 1000.0 * 1000.0
            editTextCameraCocCustom.setText(if (cocCustom.isNaN()) "" else String.format(Locale.getDefault(), "%.0f", cocCustom))

            val lens = cam.lens
            checkBoxCameraFixedLens.isChecked = lens != null

            // With the fixed lens enabled and no lens yet, this attaches a new empty lens to the
            // camera.
            setupFixedLens(view, lens != null, cam)

            cam.note?.also {
                noteEditText?.setText(it)
            }

            cam.serialNumber?.also { sno ->
                serialNoEditText?.apply {
                    setText(sno)
                }
            }
            setPurchaseDate(cam.purchaseDate)
        }
        binding.buttonCameraDetailSave.setOnClickListener(CameraDetailSaveListener(this, view, 0))
        binding.buttonCameraDetailCancel.setOnClickListener(CameraDetailClickListener(this, 1))
        binding.buttonDatePurchase.setOnClickListener(CameraDetailClickListener(this, 0))

        // set purchase date from camera
        setPurchaseDate(camera?.purchaseDate)
    }


    override fun modelFromJson(json: JSONObject): JsonItem = Camera2().also {
        it.fromJson(json)
    }

    /**
     * Builds without validation. A fixed-lens focal length that fails to parse still yields null
     * after a toast.
     */
    override fun modelFromView(view: View): JsonItem? = buildCameraFromInputs(view, false)

    // Show/hide the fixed lens inputs and fill them from the camera's lens
    fun setupFixedLens(view: View, enabled: Boolean, camera: Camera2) {
        // the ID references the <include> element, note that this can be null as
        // the included layout may or may not be part of the parent layout
        view.findViewById<ViewGroup?>(R.id.Layout_fixedLensDetails)?.also {
            it.visibility = if (enabled) View.VISIBLE else View.GONE
        }

        if (enabled) {
            // The spinners and fields below need a lens object, so an empty one is created and
            // stored on the camera.
            val lens = camera.lens ?: CameraLens().also {
                camera.setLens(it, ResultType.OTHER)
            }
            // An unset aperture defaults to the scale entry closest to f/2.8 for the wide end and
            // closest to f/16 for the narrow end.
            apertureWideSpinner = ApertureSpinner(requireActivity(), 17).apply {
                setup(view,
                    R.id.spinner_lens_aperture_wide,
                    ApertureModel.INSTANCE,
                    lens.apertureWide ?: ApertureModel.INSTANCE.findClosestOrDefault(2.8) as Aperture,
                    StartupCallbacks(1))
            }
            apertureNarrowSpinner = ApertureSpinner(requireActivity(), 17).apply {
                setup(view,
                    R.id.spinner_lens_aperture_narrow,
                    ApertureModel.INSTANCE,
                    lens.apertureNarrow ?: ApertureModel.INSTANCE.findClosestOrDefault(16.0) as Aperture,
                    StartupCallbacks(0))
            }
            binding.LayoutFixedLensDetails.checkBoxPrimeLens.isChecked = lens.isPrime
            setLensRangeVisibility(lens.isPrime)
            binding.LayoutFixedLensDetails.apply {
                editTextLensFromMm.setText(if (lens.minFocalLength.isNaN()) ""
                else if (lens.minFocalLength % 1.0 != 0.0) lens.minFocalLength.toString()
                else (String.format(Locale.getDefault(), "%.0f", lens.minFocalLength)))

                // A prime lens hides the "to" field, so it is only filled for zoom lenses.
                if (!lens.isPrime) {
                    editTextLensToMm.setText(if (lens.maxFocalLength.isNaN()) ""
                    else if (lens.maxFocalLength % 1.0 != 0.0) lens.maxFocalLength.toString()
                    else (String.format(Locale.getDefault(), "%.0f", lens.maxFocalLength)))
                }

                editTextMinFocusDistance.setText(String.format(Locale.getDefault(),"%.2f",
                    lens.minFocusDistanceMtr))
            }
            binding.LayoutFixedLensDetails.checkBoxPrimeLens.setOnClickListener(CameraDetailClickListener(this, 2))
        }
    }

    /**
     * The "from" field is always visible. For a prime lens it holds the single focal length.
     */
    fun setLensRangeVisibility(isPrime: Boolean) = with (binding.LayoutFixedLensDetails) {
        if (isPrime) {
            editTextLensFromMm.visibility = View.VISIBLE
            editTextLensToMm.visibility = View.GONE
        } else {
            editTextLensFromMm.visibility = View.VISIBLE
            editTextLensToMm.visibility = View.VISIBLE
        }
    }

    /**
     * Each field is read on its own. A field that is blank or fails to parse keeps the default
     * value of a new Camera2. Only with doSave are the inputs validated. A failed check shows a
     * message and returns null.
     */
    fun buildCameraFromInputs(view: View, doSave: Boolean): Camera2? {
        val result = Camera2()
        try {
            // Trimming with it <= ' ' strips control characters as well as spaces.
            result.modelName = binding.editTextCameraName.text.toString().trim { it <= ' ' }
        } catch (ex: Exception) {
            // the model name keeps its default
        }
        try {
            result.make = binding.editTextCameraMake.text.toString().trim { it <= ' ' }
        } catch (ex: Exception) {
            // the make keeps its default
        }
        try {
            binding.editTextSensorWidthMm.text.toString().also {
                if (!it.isBlank()) {
                    // Accepts a decimal comma as well as a point.
                    result.sensor.widthMm = it.replace(',', '.').toDouble()
                }
            }
        } catch (ex: Exception) {
            if (Logger2.level() > 0) Logger2.error("Can't read sensor width", ex)
        }
        try {
            binding.editTextSensorHeightMm.text.toString().also {
                if (!it.isBlank()) {
                    result.sensor.heightMm = it.replace(',', '.').toDouble()
                }
            }
        } catch (ex: Exception) {
            if (Logger2.level() > 0) Logger2.error("Can't read sensor height", ex)
        }
        try {
            binding.imageSizeMbEditText.text.toString().also {
                if (!it.isBlank())
                    result.imageSizeMb = it.replace(',', '.').toDouble()
            }
        } catch (ex: Exception) {
            if (Logger2.level() > 0) Logger2.error("Can't read image size (MB)", ex)
        }
        try {
            binding.editTextCameraCocCustom.text.toString().also {
                if (!it.isBlank()) {
                    val customCoc = it.replace(',', '.').toDouble()

                    result.customCoc = customCoc / 1000.0 / 1000.0
                }
            }
        } catch (ex: Exception) {
            if (Logger2.level() > 0) Logger2.error("Can't read custom CoC", ex)
        }
        if (binding.checkBoxCameraFixedLens.isChecked) {
            val lens = CameraLens()
            val prime = binding.LayoutFixedLensDetails.checkBoxPrimeLens.isChecked

            val from = binding.LayoutFixedLensDetails.editTextLensFromMm.text.toString()
            val to = binding.LayoutFixedLensDetails.editTextLensToMm.text.toString()
            if (prime) {
                // prime lens, the from length is the fixed focal length of the lens
                // and the tele focal length equals the wide focal length
                if (doSave && from.isEmpty()) {
                    UiUtils.showToast(activity, R.string.msg_lens_primelens_error)
                    return null
                }
                try {
                    val fl = if (from.isEmpty()) Double.NaN else from.replace(',', '.').toDouble()
                    if (doSave && fl <= 0.0) {
                        UiUtils.showToast(activity, R.string.msg_lens_focal_length_0_error)
                        return null
                    }
                    lens.isPrime = true
                    lens.minFocalLength = fl
                    // For a prime lens, min and max focal length are the same value, for example
                    // 50 and 50.
                    lens.maxFocalLength = fl
                } catch (ex: Exception) {
                    UiUtils.showToast(activity, R.string.msg_lens_primelens_error)
                    return null
                }
            } else {
                if (doSave && (from.isEmpty() || to.isEmpty())) {
                    UiUtils.showToast(activity, R.string.msg_lens_primelens_error)
                    return null
                }
                try {
                    // zoom lens
                    val fl = if (from.isEmpty()) Double.NaN else from.replace(',', '.').toDouble()
                    val tl = if (to.isEmpty()) Double.NaN else to.replace(',', '.').toDouble()
                    // Zero or negative lengths are rejected only when saving.
                    if (doSave && (fl <= 0.0 || tl <= 0.0)) {
                        UiUtils.showToast(activity, R.string.msg_lens_focal_length_0_error)
                        return null
                    }
                    lens.isPrime = false
                    lens.minFocalLength = fl
                    lens.maxFocalLength = tl
                } catch (ex: Exception) {
                    UiUtils.showToast(activity, R.string.msg_lens_primelens_error)
                    return null
                }
            }
            try {
                // Parse failures are only logged, and the lens keeps its default distance.
                val dist = binding.LayoutFixedLensDetails.editTextMinFocusDistance.text.toString().replace(',', '.').toDouble()
                // The distance is stored before the range check. Saving accepts 0 to 50 metres
                // inclusive.
                lens.minFocusDistanceMtr = dist
                if (doSave && (dist < 0.0 || dist > 50.0)) {
                    UiUtils.showToastMessage(requireContext(),
                        resources.getString(R.string.msg_lens_min_focus_distance_error,
                            50))
                    return null
                }
            } catch (ex: Exception) {
                if (Logger2.level() > 0) Logger2.error("Can't read minimum focus distance", ex)
            }
            // The spinners are lateinit. setupFixedLens with enabled = true must have run before
            // this branch, or this access throws.
            lens.setApertures(
                (apertureWideSpinner.adapter as SelectableSpinnerAdapter?)?.selected as Aperture?,
                (apertureNarrowSpinner.adapter as SelectableSpinnerAdapter?)?.selected as Aperture?)
            result.setLens(lens, ResultType.OTHER)
        } else {
            result.setLens(null, ResultType.OTHER)
        }

        try {
            result.note = noteEditText!!.text.toString().trim { it <= ' ' }
        } catch (ex: Exception) {
            if (Logger2.level() > 0) Logger2.error("Can't read camera note", null)
        }

        try {
            result.serialNumber = serialNoEditText!!.text.toString().trim { it <= ' ' }
        } catch (ex: Exception) {
            if (Logger2.level() > 0) Logger2.error("Can't read camera serial number", ex)
        }
        result.purchaseDate = purchaseDate

        // when saving, validate the inputs and inform the user about erroneous ones
        if (doSave) { result.errors.clear()
            // we require a model name
            var reportErrors = false
            if (result.modelName.isEmpty()) {
                // signal error, does not let the caller store this object
                result.errors.add(CameraError.ERROR_MODELNAME)
                reportErrors = true
            }
            else {
                // clear the previous error messages
                result.sensor.errors.clear()
                // A non-positive size fails, including a field left blank if the default is not
                // above zero.
                if (result.sensor.widthMm <= 0) {
                    result.sensor.errors.add(SensorError.ERROR_WIDTH)
                    reportErrors = true
                }
                if (result.sensor.heightMm <= 0) {
                    result.sensor.errors.add(SensorError.ERROR_HEIGHT)
                    reportErrors = true
                }
            }

            // validate the lens name
            result.lens?.also {
                // Lens name errors are only reported when nothing earlier failed, so one group of
                // errors is shown at a time.
                if (!reportErrors) {
                    it.features.clear()
                    if (it.name!!.isEmpty()) {
                        it.features.add(ModelNameErrorType.ERROR_MODELNAME)
                        reportErrors = true
                    }
                }
            }
            if (reportErrors) {
                //signal to the caller that we can't create the camera object
                // if we were invoked to save the camera
                UiUtils.showMessages(requireActivity(), result)
                return null
            }
            //signal success, return the camera object
        }
        return result
    }

    /**
     * Stores the date used when building the camera. Null shows the generic button label instead
     * of a date.
     */
    fun setPurchaseDate(time: ZonedDateTime?) {
        this@CameraDetailFragment.purchaseDate = time
        binding.buttonDatePurchase.text = time?.let { date ->
            DateTimeFormats.formatDate(date)
        } ?: resources.getString(R.string.button_date_label)
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS = 0
    }
}
