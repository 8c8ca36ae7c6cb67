/*
 * Shows a timelapse planner in three sections (capture, clip, storage) and keeps them in step with
 * the shared TimelapseSettingsInstance.instance settings object. onCreateView inflates the layout,
 * checks that every required child view exists, and wraps those views in binding objects.
 * onViewCreated applies an optional scenario argument, wires the info buttons, the duration child
 * fragments, the frame-rate chip, the click listeners and the preset launcher, then draws the
 * summary. onResume refreshes the purchase state, redraws, and only then subscribes to settings
 * and preference changes; onPause undoes those subscriptions, so updates reach the views only
 * while the fragment is resumed. Subclasses supply the preset, chip, listener and binding setup.
 */
package app.duration

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.drarozo.android.fw.media.dagger.ITimelapseEnvironmentProvider
import app.purchase.PurchaseLauncher
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.settings.timelapseScenario.FotoAppTimelapseScenarioDetailActivity
import com.drarozo.fotoapp.settings.timelapseScenario.FotoAppTimelapseScenarioListActivity
import bindings.TimelapseBinding
import billing.BillingManagerImpl
import purchase.ProductCatalog
import app.camera.ResultType
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import graph.AppGraph
import app.help3.InfoButtonHelper
import app.help3.HelpLinks
import app.layout.RecordLayoutViews
import logging.Logger2
import app.multi.LocationDetailBinding
import app.picker.ChipSelectorBinder
import android.preference.PreferenceManager
import app.timelapse.TimelapseScenario
import app.settings.timelapse.TimelapseSettings
import app.ui.DateTimeFormats
import app.ui.LockIcons
import app.views.ViewLookup
import widget.ApertureSpinner
import java.text.DecimalFormat
import java.time.Duration
import java.time.ZonedDateTime
import java.util.Locale
import java.util.Observable
import java.util.Observer
import kotlin.math.floor

/**
 * As an Observer it is notified by the settings object, but update redraws only while resumed;
 * onPause and onResume are final so subclasses cannot skip the subscribe and unsubscribe steps.
 */
abstract class TimelapseFragment : Fragment(), Observer, DurationHost {
    /**
     * Set in onCreateView; reading binding before then throws a NullPointerException from the !!
     * in the getter.
     */
    var _binding: TimelapseBinding? = null
    private val binding get() = _binding!!

    // 0 = not set up yet, 1 = selector input, 2 = edit text input
    var durationFragmentMode = 0
    /**
     * Created at the end of onViewCreated; onResume uses a safe call, so nothing happens while it
     * is still null.
     */
    var presetController: TimelapseScenarioLauncher? = null
    /**
     * Unbound in onDestroyView and before a new binder is made in onViewCreated, so a recreated
     * view never leaves an old binder attached to the old chip.
     */
    var frameRateController: ChipSelectorBinder? = null
    /**
     * Copied into each duration fragment that addDurationFragment creates.
     */
    @JvmField val dataContext = ResultType.TIMELAPSE
    /**
     * Frame count and storage size from the previous updateSummary; a fade-in plays only when a
     * value differs, so with the start values of 0 any first non-zero result animates.
     */
    var lastFrameCount = 0L
    var lastStorageBytes = 0L

    /**
     * Gates update(): set in onResume and cleared in onPause.
     */
    var resumed = false
    /**
     * Refreshed in onViewCreated and onResume; it decides the duration input mode, the storage
     * units and whether the purchase hints show.
     */
    @JvmField var hasPurchased = false

    /**
     * Both are assigned in onCreate; the tracker and environment are used by startPurchase.
     */
    lateinit var tracker: Tracker
    lateinit var appEnvironment: AppEnvironment

    @JvmField val sharedPrefsListener = TimePickerListener(this)

    /**
     * Any preference change reruns setupDurationFragments, which returns early unless the duration
     * mode changed. Keeping the listener in a field lets onPause unregister the same instance that
     * onResume registered.
     */
    val preferenceChangeListener = OnSharedPreferenceChangeListener { _, _ ->
        setupDurationFragments()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The application has to provide the timelapse environment
        context?.applicationContext as ITimelapseEnvironmentProvider
        // Fetched from the app graph once per fragment instance and later passed to the purchase
        // launcher.
        appEnvironment = AppGraph.get().component.appEnvironmentProvider.get()
        tracker =
            AnalyticsManager.getTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view; the root
        // is later cast to NestedScrollView, so the layout's top element must be one.
        val root = inflater.inflate(R.layout.fragment_timelapse, container, false)

        // Looks up a child view that the layout must contain
        fun requireChild(parent: View, id: Int): View =
            ViewLookup.findChildViewById(parent, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + parent.resources.getResourceName(id)
                )

        // Capture
        val captureRoot = requireChild(root, R.id.capture)
        // Lookups whose results are discarded still throw if the view is missing, so they only
        // check that the layout is complete.
        requireChild(captureRoot, R.id.ImageButton_timelapse_capture_Info) as ImageButton
        val durationLock = requireChild(captureRoot, R.id.ImageButton_timelapse_captureduration_lock) as ImageButton
        val intervalLock = requireChild(captureRoot, R.id.ImageButton_timelapse_captureinterval_lock) as ImageButton
        requireChild(captureRoot, R.id.RelativeLayout_timelapse_capture_title) as RelativeLayout
        val endDate = requireChild(captureRoot, R.id.endDateTimelapseButton) as MaterialButton
        val endTime = requireChild(captureRoot, R.id.endTimeTimelapseButton) as MaterialButton
        requireChild(captureRoot, R.id.fragment_capture_duration) as FrameLayout
        requireChild(captureRoot, R.id.fragment_capture_interval) as FrameLayout
        requireChild(captureRoot, R.id.layout_label_capture_duration) as LinearLayout
        requireChild(captureRoot, R.id.layout_label_end) as LinearLayout
        val labelInterval = requireChild(captureRoot, R.id.layout_label_interval) as LinearLayout
        val labelStart = requireChild(captureRoot, R.id.layout_label_start) as LinearLayout
        val startDate = requireChild(captureRoot, R.id.startDateTimelapseButton) as MaterialButton
        val startNow = requireChild(captureRoot, R.id.startNowTimelapseButton) as ImageButton
        val startTime = requireChild(captureRoot, R.id.startTimeTimelapseButton) as MaterialButton
        val textView2 = requireChild(captureRoot, R.id.textView2) as TextView
        requireChild(captureRoot, R.id.textView_timelapse_capture_titleText) as TextView
        // Arguments are positional and must follow the RecordLayoutViews constructor order; the
        // rest of the class reads these views through that type's property names.
        val capture = RecordLayoutViews(
            captureRoot as LinearLayout,
            durationLock,
            intervalLock,
            endDate,
            endTime,
            labelInterval,
            labelStart,
            startDate,
            startNow,
            startTime,
            textView2
        )

        // Clip
        val clipRoot = requireChild(root, R.id.clip)
        val clipInfo = requireChild(clipRoot, R.id.ImageButton_timelapse_clip_Info) as ImageButton
        val clipTitle = requireChild(clipRoot, R.id.RelativeLayout_timelapse_clip_title) as RelativeLayout
        val actionIcon = requireChild(clipRoot, R.id.actionIcon) as ImageView
        val clipDurationFrame = requireChild(clipRoot, R.id.fragment_clip_duration) as FrameLayout
        val labelClipDuration = requireChild(clipRoot, R.id.layout_label_clip_duration) as LinearLayout
        val labelFrameRate = requireChild(clipRoot, R.id.layout_label_frame_rate) as LinearLayout
        val labelNoFrames = requireChild(clipRoot, R.id.layout_label_no_frames) as LinearLayout
        val presetRoot = requireChild(clipRoot, R.id.layout_timelapse_preset)
        val purchaseText = requireChild(presetRoot, R.id.purchaseTextView) as TextView
        val userPresetButton = requireChild(presetRoot, R.id.userPresetImageButton) as ImageButton
        // The preset container is wrapped together with its purchase hint text and user-preset
        // button.
        val preset = ApertureSpinner(presetRoot as FrameLayout, purchaseText, userPresetButton, 13, 0)
        val numberOfFrames = requireChild(clipRoot, R.id.numberOfFramesTimelapseTextView) as TextView
        val purchaseButton = requireChild(clipRoot, R.id.purchaseTimelapseButton) as ImageButton
        val settingsButton = requireChild(clipRoot, R.id.settingsTimelapseButton) as ImageButton
        val frameRateChip = requireChild(clipRoot, R.id.spinner_frame_rate) as Chip
        requireChild(clipRoot, R.id.textView_timelapse_clip_titleText) as TextView
        // The clip section's views go in positional order; the purchase button and settings button
        // become the click targets wired in onViewCreated.
        val clip = LocationDetailBinding(
            clipRoot as LinearLayout,
            clipInfo,
            clipTitle,
            actionIcon,
            clipDurationFrame,
            labelClipDuration,
            labelFrameRate,
            labelNoFrames,
            preset,
            numberOfFrames,
            purchaseButton,
            settingsButton,
            frameRateChip
        )

        // Storage
        val storageRoot = requireChild(root, R.id.storage)
        val storageInfo = requireChild(storageRoot, R.id.ImageButton_timelapse_storage_Info) as ImageButton
        val storageTitle = requireChild(storageRoot, R.id.RelativeLayout_timelapse_storage_title) as RelativeLayout
        val chipGroup = requireChild(storageRoot, R.id.chipGroup) as ChipGroup
        val chipGroupExtra = requireChild(storageRoot, R.id.chipGroupExtra) as ChipGroup
        val imageSizeChip = requireChild(storageRoot, R.id.imageSizeChip) as Chip
        val labelImageCount = requireChild(storageRoot, R.id.layout_label_image_count) as LinearLayout
        val labelStorage = requireChild(storageRoot, R.id.layout_label_storage) as LinearLayout
        val storageCapacityChip = requireChild(storageRoot, R.id.storageCapacityChip) as Chip
        val storageNoImages = requireChild(storageRoot, R.id.storageNoImagesTimelapseTextView) as TextView
        val storageUom = requireChild(storageRoot, R.id.storageUomTimelapseTextView) as TextView
        val imageCount = requireChild(storageRoot, R.id.text_image_count) as TextView
        val imageCountUom = requireChild(storageRoot, R.id.text_image_count_uom) as TextView
        requireChild(storageRoot, R.id.textView_timelapse_storage_titleText) as TextView
        // The same LocationDetailBinding type is reused for the storage section with a different
        // set of views, so a property name refers to a different widget here than in the clip
        // binding.
        val storage = LocationDetailBinding(
            storageRoot as LinearLayout,
            storageInfo,
            storageTitle,
            chipGroup,
            chipGroupExtra,
            imageSizeChip,
            labelImageCount,
            labelStorage,
            storageCapacityChip,
            storageNoImages,
            storageUom,
            imageCount,
            imageCountUom
        )

        // Scroller
        val scroller = root as NestedScrollView

        // Bind bindings
        _binding = TimelapseBinding(
            scroller,
            capture,
            clip,
            storage,
            scroller,
            10
        )
        // The scroller is the inflated root itself, so the whole layout is returned unchanged.
        return scroller
    }

    abstract fun setupListeners()

    abstract fun setupBindings()

    /**
     * Releases the frame-rate chip binding before the view hierarchy is torn down.
     */
    override fun onDestroyView() {
        frameRateController?.unbind()
        super.onDestroyView()
    }

    /**
     * Unregisters the preference listener and the settings observer and clears resumed, so
     * settings changes while paused do not touch the views.
     */
    final override fun onPause() {
        val fragmentContext: Context = requireContext()
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragmentContext)
        val listener: OnSharedPreferenceChangeListener = preferenceChangeListener
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        resumed = false
        TimelapseSettingsInstance.instance.deleteObserver(this)
        super.onPause()
    }

    /**
     * The purchase state is refreshed first because the purchase button, the duration input mode
     * and the preset hint all depend on it. Observers are registered last, after the views show
     * current data.
     */
    final override fun onResume() {
        super.onResume()

        resumed = true
        hasPurchased =
            BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.timelapsePro)

        // The clip section's secondary view is the purchase button; it is hidden once the product
        // is owned.
        binding.clip.secondaryView.visibility =
            if (hasPurchased) View.GONE else View.VISIBLE

        setupDurationFragments()

        presetController
            ?.run {
                // Hide the purchase hint once the product is owned
                view.findViewById<TextView?>(R.id.purchaseTextView)?.let {
                    // The flag is read back through the launcher's holder, which wraps this
                    // fragment.
                    it.visibility =
                        if (fragmentHost.fragment.hasPurchased) View.GONE else View.VISIBLE
                }

                view.findViewById<ImageButton?>(R.id.userPresetImageButton)
                    ?.apply {
                        // A tap runs preset action 0 and a long press runs action 1; returning
                        // true consumes the long press, so no tap follows it.
                        setOnClickListener {
                            TimelapsePresetAction(this@run, 0).handleClick(context)
                        }

                        isLongClickable = true
                        setOnLongClickListener {
                            TimelapsePresetAction(this@run, 1).handleClick(context)
                            true
                        }
                    }
            }
        // Redraws before subscribing so the first change notification starts from current values.
        updateSummary()
        TimelapseSettingsInstance.instance.addObserver(this)
        PreferenceManager.getDefaultSharedPreferences(requireContext())
            .registerOnSharedPreferenceChangeListener(preferenceChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load settings from scenario argument if provided
        arguments?.run {
            // A scenario passed under "sc" overwrites the shared settings before anything below
            // reads them; setDuration recomputes the capture interval, as the preset dialog's does.
            val scenario: TimelapseScenario? = getParcelable("sc")
            if (scenario != null) {
                TimelapseSettingsInstance.instance.apply {
                    frameRate = scenario.frameRateOption
                    intervalSeconds = scenario.clipDurationSec
                    imageSizeMb = scenario.imageSizeMb
                    setDuration(scenario.captureDurationSec)
                }
            }
        }

        // Must be set before setupDurationFragments below, which picks the input mode from it.
        hasPurchased =
            BillingManagerImpl.purchaseManager.isPurchased(ProductCatalog.timelapsePro)

        // All three info buttons open the same help link with different explanatory text.
        val helpLink = HelpLinks.timelapseLink
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_timelapse_clip_Info,
            R.string.infoText_timelapse_clip,
            helpLink
        )
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_timelapse_capture_Info,
            R.string.infoText_timelapse_capture,
            helpLink
        )
        InfoButtonHelper.setupInfoButton(
            view,
            R.id.ImageButton_timelapse_storage_Info,
            R.string.infoText_timelapse_storage,
            helpLink
        )

        // On a fresh fragment durationFragmentMode is 0, so any non-zero mode installs the three
        // duration fragments here.
        setupDurationFragments()

        // Frame rate control
        frameRateController?.unbind()
        val frameRateBinder = ChipSelectorBinder()
        val frameRateChip = view.findViewById<Chip>(R.id.spinner_frame_rate)
        frameRateBinder.apply {
            // TimelapseDialogAction configures the binder with this view and fragment before it is
            // bound; the !! below throws if the layout lacks the chip.
            TimelapseDialogAction(view, this@TimelapseFragment, 0).invoke(this)
        }
        frameRateBinder.bind(frameRateChip!!)
        frameRateController = frameRateBinder

        // Capture start date/time
        binding.capture.timeText.setOnClickListener {
            // Each listener forwards the tap to FragmentClickListener with a distinct integer code
            // that selects the action.
            FragmentClickListener(this, 3).onClick(it)
        }
        binding.capture.guideline.setOnClickListener {
            FragmentClickListener(this, 4).onClick(it)
        }
        updateDateButtons()
        updateDateButtons()

        // Reset the start to the current time
        binding.capture.controlsView.setOnClickListener {
            // Moves the capture start to now; updateSummary then recomputes the end date and time
            // from it.
            TimelapseSettingsInstance.instance.lastUpdated = ZonedDateTime.now()
            updateSummary()
        }
        updateDateButtons()

        // The clip purchase button starts the purchase flow directly; the settings button goes
        // through FragmentClickListener.
        binding.clip.secondaryView.setOnClickListener {
            startPurchase()
        }
        binding.clip.tertiaryView.setOnClickListener {
            FragmentClickListener(this, 5).onClick(it)
        }

        // Lock toggles
        binding.capture.recordButton.setOnClickListener {
            FragmentClickListener(this, 0).onClick(it)
        }
        binding.capture.playView.setOnClickListener {
            FragmentClickListener(this, 1).onClick(it)
        }

        // Storage chips
        (binding.storage.imageSizeChip as Chip).apply {
            isChecked = false
            isCloseIconVisible = false
            isChipIconVisible = true
            isSelected = false
            val config = TimelapseSettingsInstance.instance
            text = formatImageChipText(config.imageSizeProp.settings.imageSizeMb)
            setOnClickListener {
                // The chip itself is passed along with a code, 0 for image size and 1 for storage
                // capacity.
                ChipClickListener(this@TimelapseFragment, this, 0).onClick(it)
            }
        }

        (binding.storage.storageCapacityChip as Chip).apply {
            isChecked = false
            isCloseIconVisible = false
            isChipIconVisible = true
            isSelected = false
            val config = TimelapseSettingsInstance.instance
            text = formatStorageChipText(config.storageCapProp.settings.storageCapGb)
            setOnClickListener {
                ChipClickListener(this@TimelapseFragment, this, 1).onClick(it)
            }
        }

        val activity: Context = view.context

        // Setup presets
        val layout: View = view.findViewById<View>(R.id.layout_timelapse_preset)!!
        // The holder gives the launcher access back to this fragment, as onResume does via
        // fragmentHost.fragment.
        val fragmentHolder = FragmentHolder(this)

        // Subclass setup runs before the launcher is created.
        setupChips()
        setupPresets()

        // The launcher gets the list and detail activity classes it may open for timelapse
        // scenarios.
        presetController = TimelapseScenarioLauncher(
            activity,
            layout,
            fragmentHolder,
            FotoAppTimelapseScenarioListActivity::class.java,
            FotoAppTimelapseScenarioDetailActivity::class.java
        )

        updateSummary()
    }

    /** Formats the value with up to [digits] fraction digits. */
    private fun Double.format(digits: Int): String {
        val sb = StringBuffer("#.")
        for (i in 0 until digits) {
            sb.append("#")
        }
        return DecimalFormat(sb.toString()).format(this)
    }

    /**
     * Fills the shared chip format string with the image label, the size rounded to one decimal
     * and the unit; for example 2.5 becomes "2.5" between the label and unit.
     */
    fun formatImageChipText(sizeMb: Double): String {
        val locale = Locale.getDefault()
        val text = resources.getString(
            R.string.label_timelapse_chip_text_format,
            resources.getString(R.string.label_timelapse_chip_image),
            sizeMb.format(1),
            resources.getString(R.string.label_timelapse_image_uom)
        )
        return String.format(locale, text)
    }

    /**
     * Same as the image chip, but with the storage label and unit and the capacity in GB.
     */
    fun formatStorageChipText(sizeGb: Double): String {
        val locale = Locale.getDefault()
        val text = resources.getString(
            R.string.label_timelapse_chip_text_format,
            resources.getString(R.string.label_timelapse_chip_storage),
            sizeGb.format(1),
            resources.getString(R.string.label_timelapse_storage_uom)
        )
        return String.format(locale, text)
    }

    /**
     * Ignores the argument and redraws only when resumed and when the source is the settings
     * object.
     */
    override fun update(
        observable: Observable?,
        arg: Any?
    ) {
        if (resumed && observable is TimelapseSettingsInstance) updateSummary()
    }

    /**
     * Recomputes every derived number from the shared settings and writes it into the three
     * sections.
     */
    fun updateSummary() {
        updateDateButtons()
        // The end is the start plus the duration rounded to whole seconds; for example a 10:00
        // start with a duration of 5400.4 gives 5400 s and an end of 11:30, shown as a date on
        // doneButton and a time on cancelButton.
        TimelapseSettingsInstance.instance.let { config ->
            // Duration and date
            val dateEnd =
                config.lastUpdated
                    .plus(
                        Duration.ofSeconds(
                            Math.round(config.duration),
                        )
                    )
            binding.capture.doneButton.text = DateTimeFormats.formatDate(dateEnd)
            binding.capture.cancelButton.text = DateTimeFormats.formatTime(dateEnd)

            updateLockButtons()

            // Frame rate and count
            frameRateController?.updateChipText()
            // The frame count text fades in only when it differs from the previous redraw.
            val frames = config.frameCount
            binding.clip.countText.text = frames.toString()
            if (lastFrameCount != frames) {
                binding.clip.countText?.let {
                    YoYo.with(Techniques.FadeIn)
                        .duration(1000)
                        .playOn(it)
                }
            }
            lastFrameCount = frames

            // Image size and storage, computed in MB
            val sizeKB = Math.round(config.frameCount * config.imageSizeMb)
            val (value, units) = if (sizeKB < 1000L)
                sizeKB.toDouble() to "MB"
            else if (hasPurchased && sizeKB >= 1000L * 1000L)
                if (sizeKB < 1000L * 1000L * 1000L)
                    sizeKB / 1000.0 / 1000.0 to "TB"
                else
                    sizeKB / 1000.0 / 1000.0 / 1000.0 to "PB"
            else
                sizeKB / 1000.0 to "GB"
            // One decimal at most, with a fade-in only when the rounded size changed.
            binding.storage.countText.text = DecimalFormat("#.#").format(value)
            if (lastStorageBytes != sizeKB) {
                binding.storage.countText?.let {
                    YoYo.with(Techniques.FadeIn)
                        .duration(1000)
                        .playOn(it)
                }
            }
            // After saving the value, the next lines set the unit label and the image limit,
            // floor(capacity × 1000 / image size); for example 32 GB at 2.5 MB gives 12800, used
            // both to pick the plural and as its argument.
            lastStorageBytes = sizeKB
            (binding.storage.secondaryView as TextView).text = units
            (binding.storage.tertiaryView as TextView).text = resources.getQuantityString(
                R.plurals.msg_timelapse_max_number_images,
                floor(config.storageCapGb * 1000.0 / config.imageSizeMb)
                    .toInt(),
                floor(config.storageCapGb * 1000.0 / config.imageSizeMb).toInt()
            )

            // Chips
            (binding.storage.imageSizeChip as Chip).text =
                formatImageChipText(config.imageSizeProp.settings.imageSizeMb)
            (binding.storage.storageCapacityChip as Chip).text =
                formatStorageChipText(config.storageCapProp.settings.storageCapGb)
        }
    }

    /**
     * Shows the capture start as a date and a time.
     */
    fun updateDateButtons() {
        TimelapseSettingsInstance.instance.let { config ->
            binding.capture.timeText.text = DateTimeFormats.formatDate(config.lastUpdated)
            (binding.capture.guideline as TextView).text = DateTimeFormats.formatTime(config.lastUpdated)
        }
    }

    /**
     * Sets the duration lock and frame-count lock icons from the settings flags.
     */
    fun updateLockButtons() {
        TimelapseSettingsInstance.instance.let { config ->
            LockIcons.setLockState(binding.capture.recordButton, config.durationLocked)
            LockIcons.setLockState(binding.capture.playView as ImageButton, config.frameCountLocked)
        }
    }

    companion object

    /**
     * Reads the stored input mode and swaps the three duration fragments only when the effective
     * mode changes.
     */
    fun setupDurationFragments() {

        val mode = TimelapseSettings.getTimelapseDurationMode(requireActivity())

        // Without the purchase only the edit text input is offered
        val newMode =
            if (hasPurchased || mode == 2)
                mode
            else
                2

        // Returning on an unchanged mode keeps preference changes to other keys from rebuilding
        // the fragments; for example, without the purchase a stored mode of 1 becomes 2.
        if (newMode == durationFragmentMode)
            return
        durationFragmentMode = newMode
        // Any exception while the fragments are swapped is logged rather than thrown, so a failed
        // transaction leaves the previous fragments in place.
        try {
            childFragmentManager.let {
                // Each slot has its own tag, so findFragmentByTag can reuse an existing fragment
                // in that slot.
                addDurationFragment(
                    it, "cldur",
                    0,
                    R.id.fragment_clip_duration
                )

                addDurationFragment(
                    it, "capdur",
                    0,
                    R.id.fragment_capture_duration
                )

                addDurationFragment(
                    it, "capint",
                    3,
                    R.id.fragment_capture_interval
                )
            }
        } catch (e: Exception) {
            // Logs only when the logger level is above 0.
            if (Logger2.level() > 0) Logger2.error("setupDurationFragments: Exception", e)
        }
    }

    /**
     * Does nothing while the mode is 0. An existing fragment under the tag is kept when its kind
     * matches the mode. Otherwise a new fragment of the right kind replaces whatever is in viewId,
     * under the tag.
     */
    fun addDurationFragment(fm: FragmentManager, tag: String, preset: Int, viewId: Int) {
        val mode = durationFragmentMode
        if (mode != 0) {
            val fragment = fm.findFragmentByTag(tag)

            // Keep an existing fragment of the matching kind
            if (fragment != null) {
                // For example, mode 1 with an EditTextDurationFragment already under the tag gives
                // false, so that fragment is replaced.
                val matches = when (mode) {
                    1 -> fragment is SelectorDurationFragment
                    2 -> fragment is EditTextDurationFragment
                    else -> false
                }
                if (matches) return
            }

            val newFragment: DurationFragment =
                if (mode == 1)
                    SelectorDurationFragment()
                else
                    EditTextDurationFragment()

            // Data context and preset are set before the transaction, so the new fragment has them
            // when it creates its view.
            newFragment.dataContext = dataContext
            newFragment.preset = preset
            val ft: FragmentTransaction = fm.beginTransaction()
            // replace removes whatever currently occupies the container; commit is asynchronous,
            // so the swap takes effect later.
            ft.replace(viewId, newFragment, tag)
            ft.commit()
        }
    }

    abstract fun setupPresets()
    abstract fun setupChips()

    /**
     * Sends a timelapse purchase event to the analytics tracker, then opens the purchase flow for
     * the pro product.
     */
    fun startPurchase() {
        val analyticsTracker = tracker
        val event = HitBuilders.EventBuilder()
            .run {
                val withCategory = setCategory(getString(R.string.event_cat_timelapse))
                val withAction = withCategory.setAction(getString(R.string.event_action_Purchase))
                val withLabel = withAction.setLabel(getString(R.string.event_label_MyProductsTimelapsePro))
                withLabel.build()
            }
        analyticsTracker.send(event)

        // When the fragment is detached there is no activity, so the event is still sent but no
        // purchase flow starts.
        activity?.run {
            val store = ProductCatalog.timelapsePro
            val env = appEnvironment
            PurchaseLauncher.startPurchase(this, store, env)
        }
    }
}
