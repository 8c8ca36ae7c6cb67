package app.ephemeris3

import alarmviews.Alarm2Binding
import app.core3.AnalyticsManager
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.astro.RiseSetResult
import com.google.android.gms.analytics.Tracker
import com.google.android.material.button.MaterialButton
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.tracking.FragmentEphemeris
import widget.ApertureSpinner
import app.ui.DateTimeFormats
import app.icons.IconSource
import java.time.LocalDate
import java.time.ZonedDateTime
import java.util.Observable
import java.util.Observer
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import app.multi.SpanSource
import location.DefaultLocations
import logging.Logger2 as DebugLog
import app.ephemeris.CelestialBody
import app.ephemeris.CelestialDataSet
import app.ephemeris.ModelHolder
import app.ephemeris.EphemerisManager as EphemerisModel
import app.duration.DateSetListener
import app.views.ViewLookup
import selector.ChipSelectorController

/**
 * Alarm Fragment for the Ephemeris screen
 *
 * Fragment holding alarm event changers
 *
 */
class EphemerisAlarmFragment : Fragment(), IconSource, Observer {

    companion object {
        private val updateExecutor = Executors.newSingleThreadExecutor()

        private val twilightLabelIds =
            IntArray(Twilight.values().size).apply {
                this[Twilight.BLUE.ordinal] = R.string.label_ephemeris_bluehour
                this[Twilight.GOLDEN.ordinal] =
                    R.string.label_ephemeris_goldenhour
                this[Twilight.CIVIL.ordinal] =
                    R.string.label_ephemeris_twilightcivil
                this[Twilight.NAUTICAL.ordinal] =
                    R.string.label_ephemeris_twilightnautical
                this[Twilight.ASTRO.ordinal] =
                    R.string.label_ephemeris_twilightastronomical
            }

        private val dayPartLabelIds =
            IntArray(DayPart.values().size).apply {
                this[DayPart.MORNING.ordinal] =
                    R.string.label_ephemeris_morning
                this[DayPart.EVENING.ordinal] =
                    R.string.label_ephemeris_evening
            }
    }

    private lateinit var checkboxConfig: Array<CheckboxConfig>

    private val scope = CoroutineScope(
        CoroutineExceptionHandler { _, _ -> updatePending = false } +
            updateExecutor.asCoroutineDispatcher()
    )

    private var selectedCount = 0
    private var binding: ApertureSpinner? = null
    @JvmField val checkBoxes = ArrayList<CheckBox>()
    private var tracker: Tracker? = null
    private var isDoneMode = false
    private var subscription: ChipSelectorController? = null

    @Volatile
    private var updatePending = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        if (savedInstanceState != null) {
            val selectedState: ByteArray? =
                savedInstanceState.getByteArray("chk")
            if (selectedState != null) {
                for ((i, plan) in checkboxConfig.withIndex()) {
                    if (i * 2 + 1 >= selectedState.size) {
                        break
                    }
                    plan.morning.isChecked = (selectedState[i * 2].toInt() != 0)
                    plan.evening.isChecked = (selectedState[i * 2 + 1].toInt() != 0)
                }
            }
        }
        updateSelectionCount(requireView())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tracker =
            AnalyticsManager.getTracker()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?
    ): View {
        val rootView =
            inflater.inflate(
                R.layout.fragment_ephemeris_alarm,
                container,
                false
            )

        val alarm1View = ViewLookup.findChildViewById<View>(rootView, R.id.alarm1)
            ?: throw missingView(rootView, R.id.alarm1)
        val buttonDateFrom = ViewLookup.findChildViewById<View>(alarm1View, R.id.button_date_from) as MaterialButton?
            ?: throw missingView(alarm1View, R.id.button_date_from)
        val headerAlarms = ViewLookup.findChildViewById<View>(alarm1View, R.id.header_alarms) as RelativeLayout?
            ?: throw missingView(alarm1View, R.id.header_alarms)
        val dateLabel = ViewLookup.findChildViewById<View>(alarm1View, R.id.textView_date_label) as TextView?
            ?: throw missingView(alarm1View, R.id.textView_date_label)
        val dateRoot =
            SpanSource(alarm1View as LinearLayout, buttonDateFrom, headerAlarms, dateLabel)

        val alarm2View = ViewLookup.findChildViewById<View>(rootView, R.id.alarm2)
            ?: throw missingView(rootView, R.id.alarm2)
        val blueHour = ViewLookup.findChildViewById<View>(alarm2View, R.id.blue_hour) as LinearLayout?
            ?: throw missingView(alarm2View, R.id.blue_hour)
        val buttonAddAlarm = ViewLookup.findChildViewById<View>(alarm2View, R.id.button_add_alarm) as MaterialButton?
            ?: throw missingView(alarm2View, R.id.button_add_alarm)
        val buttonCancel = ViewLookup.findChildViewById<View>(alarm2View, R.id.button_cancel) as MaterialButton?
            ?: throw missingView(alarm2View, R.id.button_cancel)
        val eveningAt = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_evening_at) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_evening_at)
        val eveningBh = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_evening_bh) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_evening_bh)
        val eveningCt = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_evening_ct) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_evening_ct)
        val eveningGh = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_evening_gh) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_evening_gh)
        val eveningNt = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_evening_nt) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_evening_nt)
        val morningAt = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_morning_at) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_morning_at)
        val morningBh = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_morning_bh) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_morning_bh)
        val morningCt = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_morning_ct) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_morning_ct)
        val morningGh = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_morning_gh) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_morning_gh)
        val morningNt = ViewLookup.findChildViewById<View>(alarm2View, R.id.checkBox_morning_nt) as CheckBox?
            ?: throw missingView(alarm2View, R.id.checkBox_morning_nt)
        val goldenHour = ViewLookup.findChildViewById<View>(alarm2View, R.id.golden_hour) as LinearLayout?
            ?: throw missingView(alarm2View, R.id.golden_hour)
        val textEveningAt = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_evening_at) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_evening_at)
        val textEveningBh = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_evening_bh) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_evening_bh)
        val textEveningCt = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_evening_ct) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_evening_ct)
        val textEveningGh = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_evening_gh) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_evening_gh)
        val textEveningNt = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_evening_nt) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_evening_nt)
        val textMorningAt = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_morning_at) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_morning_at)
        val textMorningBh = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_morning_bh) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_morning_bh)
        val textMorningCt = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_morning_ct) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_morning_ct)
        val textMorningGh = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_morning_gh) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_morning_gh)
        val textMorningNt = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_morning_nt) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_morning_nt)
        val textMultiSelect = ViewLookup.findChildViewById<View>(alarm2View, R.id.textView_msg_multi_select) as TextView?
            ?: throw missingView(alarm2View, R.id.textView_msg_multi_select)
        val twilightAstronomical = ViewLookup.findChildViewById<View>(alarm2View, R.id.twilight_astronomical) as LinearLayout?
            ?: throw missingView(alarm2View, R.id.twilight_astronomical)
        val twilightCivil = ViewLookup.findChildViewById<View>(alarm2View, R.id.twilight_civil) as LinearLayout?
            ?: throw missingView(alarm2View, R.id.twilight_civil)
        val twilightNautical = ViewLookup.findChildViewById<View>(alarm2View, R.id.twilight_nautical) as LinearLayout?
            ?: throw missingView(alarm2View, R.id.twilight_nautical)
        val alarmRoot =
            Alarm2Binding(
                alarm2View as LinearLayout,
                blueHour, buttonAddAlarm, buttonCancel, eveningAt, eveningBh,
                eveningCt, eveningGh, eveningNt, morningAt, morningBh, morningCt,
                morningGh, morningNt, goldenHour, textEveningAt, textEveningBh,
                textEveningCt, textEveningGh, textEveningNt, textMorningAt, textMorningBh,
                textMorningCt, textMorningGh, textMorningNt, textMultiSelect, twilightAstronomical,
                twilightCivil, twilightNautical
            )

        val root = rootView as LinearLayout
        binding =
            ApertureSpinner(root, dateRoot, alarmRoot, 21, 0)
        return root
    }

    private fun missingView(parent: View, id: Int): NullPointerException {
        val resourceName = parent.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun isAhead(moment: ZonedDateTime, time: ZonedDateTime?): Boolean =
        time == null || moment < time

    override fun onDestroyView() {
        super.onDestroyView()
        subscription?.detachObservable()
        subscription = null
    }

    override fun onPause() {
        ModelHolder.getModel().deleteObserver(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requestUpdate(view)
        ModelHolder.getModel().addObserver(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val filter = ByteArray(checkboxConfig.size * 2)
        for ((i, plan) in checkboxConfig.withIndex()) {
            filter[i * 2] = if (plan.morning.isChecked) 1 else 0
            filter[i * 2 + 1] = if (plan.evening.isChecked) 1 else 0
        }
        outState.putByteArray("chk", filter)
    }

    override fun onViewCreated(
        view: View,
        savedState: Bundle?
    ) {
        checkboxConfig = arrayOf(
            CheckboxConfig(
                Twilight.BLUE,
                (binding!!.alarm2 as Alarm2Binding).checkBoxMorningBh as CheckBox,
                (binding!!.alarm2 as Alarm2Binding).checkBoxEveningBh as CheckBox
            ),
            CheckboxConfig(
                Twilight.GOLDEN,
                (binding!!.alarm2 as Alarm2Binding).checkBoxMorningGh as CheckBox,
                (binding!!.alarm2 as Alarm2Binding).checkBoxEveningGh
            ),
            CheckboxConfig(
                Twilight.CIVIL,
                (binding!!.alarm2 as Alarm2Binding).checkBoxMorningCt as CheckBox,
                (binding!!.alarm2 as Alarm2Binding).checkBoxEveningCt as CheckBox
            ),
            CheckboxConfig(
                Twilight.NAUTICAL,
                (binding!!.alarm2 as Alarm2Binding).checkBoxMorningNt as CheckBox,
                (binding!!.alarm2 as Alarm2Binding).checkBoxEveningNt as CheckBox
            ),
            CheckboxConfig(
                Twilight.ASTRO,
                (binding!!.alarm2 as Alarm2Binding).checkBoxMorningAt as CheckBox,
                (binding!!.alarm2 as Alarm2Binding).checkBoxEveningAt as CheckBox
            )
        )

        val ephemerisModel = ModelHolder.getModel()
        subscription = EphemerisViews.showLocationChooser(
            view, ephemerisModel,
            DefaultLocations.defaultInstance, null
        )

        view.findViewById<Button>(R.id.button_cancel)?.apply {
            setOnClickListener(this@EphemerisAlarmFragment::onCancelClick)
            setText(
                if (isDoneMode) R.string.button_done
                else android.R.string.cancel
            )
        }

        view.findViewById<Button>(R.id.button_add_alarm)?.apply {
            setOnClickListener { onAddAlarm(view) }
        }

        checkBoxes.clear()
        for (plan in checkboxConfig) {
            checkBoxes.add(plan.morning)
            checkBoxes.add(plan.evening)
        }
        checkBoxes.forEach {
            it.isSaveEnabled = false
            it.setOnClickListener { onAlarmCheckboxClick(view) }
        }

        ((binding!!.alarm1 as SpanSource).buttonDateFrom as MaterialButton).setOnClickListener(
            this::onDateClick
        )
        updateDateLabel()
        updateCheckboxStates(
            view,
            ephemerisModel.results
        )
    }

    private fun onDateClick(v: View) {
        val current = ModelHolder.getModel().dateTime
        DatePickerDialog(
            requireContext(),
            DateSetListener(this, 4), /* the same job in full, which also clears the check boxes: { _, year, monthOfYear, dayOfMonth ->
                if (ModelHolder.getModel().setDate(
                        LocalDate.of(
                            year,
                            monthOfYear + 1,
                            dayOfMonth
                        )
                    )
                ) {
                    updateDateLabel()
                }
            }, */
            current.year,
            current.monthValue - 1,
            current.dayOfMonth
        ).show()
    }

    private fun onCancelClick(v: View) {
        activity?.onBackPressed()
    }

    private fun onAddAlarm(root: View) {
        val dataSet =
            ModelHolder.getModel()
                .results
        if (dataSet != null) {
            val alarms = ArrayList<AlarmData?>()

            for (plan in checkboxConfig) {
                var data: AlarmData?
                if (plan.morning.isChecked) {
                    data =
                        buildAlarmData(
                            plan.morning,
                            plan.twilight,
                            DayPart.MORNING
                        )
                    if (data != null) {
                        alarms.add(data)
                    }
                }

                if (plan.evening.isChecked) {
                    data =
                        buildAlarmData(
                            plan.evening,
                            plan.twilight,
                            DayPart.EVENING
                        )
                    if (data != null) {
                        alarms.add(data)
                    }
                }
            }

            (activity as? DismissListener)?.onAlarmAdd(
                alarms
            )
            updateSelectionCount(root)
        }
    }

    private fun onAlarmCheckboxClick(root: View) {
        updateSelectionCount(root)
    }

    fun buildAlarmData(
        checkBox: CheckBox?,
        twilight: Twilight,
        dayPart: DayPart
    ): AlarmData? {
        if (checkBox == null) {
            return null
        }

        if (checkBox.isChecked) {
            val ephemerisModel =
                ModelHolder.getModel()
            val dataSet =
                ModelHolder.getModel().results ?: return null

            val twilightTimes: TwilightTimes =
                when (dayPart) {
                    DayPart.MORNING ->
                        when (twilight) {
                            Twilight.ASTRO ->
                                TwilightTimes(
                                    (dataSet.twilight(Twilight.ASTRO) as RiseSetResult?)?.riseTime,
                                    (dataSet.body(CelestialBody.SUN) as RiseSetResult?)?.riseTime
                                )

                            Twilight.NAUTICAL ->
                                TwilightTimes(
                                    (dataSet.twilight(Twilight.NAUTICAL) as RiseSetResult?)?.riseTime,
                                    (dataSet.body(CelestialBody.SUN) as RiseSetResult?)?.riseTime
                                )

                            Twilight.CIVIL ->
                                TwilightTimes(
                                    (dataSet.twilight(Twilight.CIVIL) as RiseSetResult?)?.riseTime,
                                    (dataSet.body(CelestialBody.SUN) as RiseSetResult?)?.riseTime
                                )

                            Twilight.GOLDEN ->
                                TwilightTimes(
                                    (dataSet.twilight(Twilight.BLUE) as RiseSetResult?)?.riseTime,
                                    (dataSet.twilight(Twilight.GOLDEN) as RiseSetResult?)?.riseTime
                                )

                            Twilight.BLUE ->
                                TwilightTimes(
                                    (dataSet.twilight(Twilight.CIVIL) as RiseSetResult?)?.riseTime,
                                    (dataSet.twilight(Twilight.BLUE) as RiseSetResult?)?.riseTime
                                )

                            else ->
                                TwilightTimes(null, null)
                        }

                    DayPart.EVENING ->
                        when (twilight) {
                            Twilight.ASTRO ->
                                TwilightTimes(
                                    (dataSet.body(CelestialBody.SUN) as RiseSetResult?)?.setTime,
                                    (dataSet.twilight(Twilight.ASTRO) as RiseSetResult?)?.setTime
                                )

                            Twilight.NAUTICAL ->
                                TwilightTimes(
                                    (dataSet.body(CelestialBody.SUN) as RiseSetResult?)?.setTime,
                                    (dataSet.twilight(Twilight.NAUTICAL) as RiseSetResult?)?.setTime
                                )

                            Twilight.CIVIL ->
                                TwilightTimes(
                                    (dataSet.body(CelestialBody.SUN) as RiseSetResult?)?.setTime,
                                    (dataSet.twilight(Twilight.CIVIL) as RiseSetResult?)?.setTime
                                )

                            Twilight.GOLDEN ->
                                TwilightTimes(
                                    (dataSet.twilight(Twilight.GOLDEN) as RiseSetResult?)?.setTime,
                                    (dataSet.twilight(Twilight.BLUE) as RiseSetResult?)?.setTime
                                )

                            Twilight.BLUE ->
                                TwilightTimes(
                                    (dataSet.twilight(Twilight.BLUE) as RiseSetResult?)?.setTime,
                                    (dataSet.twilight(Twilight.CIVIL) as RiseSetResult?)?.setTime
                                )

                            else ->
                                TwilightTimes(null, null)
                        }
                }

            val startTime = twilightTimes.startTime
            val endTime = twilightTimes.endTime
            val title =
                resources.getString(
                    R.string.msg_ephemeris_alarms_title,
                    resources.getString(twilightLabelIds[twilight.ordinal]),
                    resources.getString(dayPartLabelIds[dayPart.ordinal]),
                    if (startTime == null) resources.getString(
                        R.string.msg_ephemeris_alarms_yesterday
                    )
                    else startTime.withZoneSameInstant(ephemerisModel.dateTime.zone)
                        ?.format(DateTimeFormats.shortTimeFormatter) ?: "",
                    if (endTime == null) resources.getString(
                        R.string.msg_ephemeris_alarms_tomorrow
                    )
                    else endTime.withZoneSameInstant(ephemerisModel.dateTime.zone)
                        ?.format(DateTimeFormats.shortTimeFormatter) ?: "",
                    dataSet.label
                )
            val description =
                resources.getString(
                    R.string.msg_ephemeris_alarms_description,
                    resources.getString(
                        twilightLabelIds[twilight.ordinal]
                    ),
                    resources.getString(
                        dayPartLabelIds[dayPart.ordinal]
                    ),
                    if (startTime == null) resources.getString(R.string.msg_ephemeris_alarms_yesterday)
                    else startTime.withZoneSameInstant(ephemerisModel.dateTime.zone)
                        ?.format(DateTimeFormats.dateTimeFormatter) ?: "",
                    if (endTime == null) resources.getString(R.string.msg_ephemeris_alarms_tomorrow)
                    else endTime.withZoneSameInstant(ephemerisModel.dateTime.zone)
                        ?.format(DateTimeFormats.dateTimeFormatter) ?: "",
                    dataSet.label,
                    ephemerisModel.dateTime.zone,
                    "http://play.google.com/store/apps/details?id=com.example.ephemeris",
                    "https://ephemeris-blog.example/"
                )
            // a missing start begins at midnight of the end day, a missing end closes the start day
            val start =
                if (startTime == null &&
                    endTime != null
                )
                    ZonedDateTime.of(
                        endTime.year,
                        endTime.monthValue,
                        endTime.dayOfMonth,
                        0,
                        0,
                        0,
                        0,
                        endTime.zone
                    )
                else startTime
            val end =
                if (endTime == null &&
                    start != null
                )
                    ZonedDateTime.of(
                        start.year,
                        start.monthValue,
                        start.dayOfMonth,
                        23,
                        59,
                        59,
                        0,
                        start.zone
                    )
                else endTime

            return AlarmData(
                title,
                start,
                end,
                description,
                dataSet.label,
                ephemerisModel.dateTime.zone
            )
        }
        return null
    }

    /**
     * Updates active checkbox count
     *
     * @param view root view
     */
    fun updateSelectionCount(view: View) {
        selectedCount = 0
        for (b in checkBoxes) {
            selectedCount += (if (b.isChecked) 1 else 0)
        }
        view.findViewById<Button?>(R.id.button_add_alarm)?.apply {
            visibility =
                if (selectedCount == 0) View.INVISIBLE
                else View.VISIBLE
            text =
                this@EphemerisAlarmFragment.resources.getQuantityString(
                    R.plurals.button_add_alarm_plurals,
                    selectedCount,
                    selectedCount
                )
        }

        view.findViewById<TextView?>(R.id.textView_msg_multi_select)?.apply {
            visibility =
                if (selectedCount < 2) View.GONE
                else View.VISIBLE
        }
    }

    /**
     * Update date label to match current selection
     */
    fun updateDateLabel() {
        ((binding!!.alarm1 as SpanSource).buttonDateFrom as MaterialButton).text =
            DateTimeFormats.formatDate(ModelHolder.getModel().dateTime)
    }

    /**
     * Updates states of checkboxes after data update takes place
     *
     * Disables checkboxes for details
     * that already took place
     *
     * @param view root view
     * @param dataSet data set or NULL to ignore update
     */
    fun updateCheckboxStates(
        view: View,
        dataSet: CelestialDataSet?
    ) {
        if (dataSet == null)
            return

        updateDateLabel()
        view.findViewById<TextView?>(R.id.textView_msg_multi_select)?.apply {
            visibility = if (selectedCount < 2) View.GONE
            else View.VISIBLE
        }

        EphemerisViews.showCoordinates(
            view,
            dataSet
        )
        EphemerisViews.bindTwilightTimes(
            view,
            dataSet,
            ModelHolder.getModel().dateTime.zone
        )

        val zone = ModelHolder.getModel().dateTime.zone
        val moment =
            ZonedDateTime.now(zone)

        val golden =
            dataSet.twilight(Twilight.GOLDEN) ?: return
        val blue =
            dataSet.twilight(Twilight.BLUE) ?: return
        val civil =
            dataSet.twilight(Twilight.CIVIL) ?: return
        val nautical =
            dataSet.twilight(Twilight.NAUTICAL) ?: return
        val astro =
            dataSet.twilight(Twilight.ASTRO) ?: return
        val sun =
            dataSet.body(CelestialBody.SUN)

        for (p in checkboxConfig) {
            when (p.twilight) {
                Twilight.ASTRO -> {
                    val morningResult = astro as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningAt as CheckBox).isEnabled =
                        isAhead(moment, morningResult.riseTime?.withZoneSameInstant(zone))
                    val eveningResult = nautical as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningAt as CheckBox).isEnabled =
                        isAhead(moment, eveningResult.setTime?.withZoneSameInstant(zone))

                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: ASTRO: morning=" + morningResult.riseTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningAt as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: ASTRO: evening=" + eveningResult.setTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningAt as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                }

                Twilight.NAUTICAL -> {
                    val morningResult = nautical as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningNt as CheckBox).isEnabled =
                        isAhead(moment, morningResult.riseTime?.withZoneSameInstant(zone))
                    val eveningResult = civil as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningNt as CheckBox).isEnabled =
                        isAhead(moment, eveningResult.setTime?.withZoneSameInstant(zone))

                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: NAUTIC: morning=" + morningResult.riseTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningNt as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: NAUTIC: evening=" + eveningResult.setTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningNt as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                }

                Twilight.CIVIL -> {
                    val morningResult = civil as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningCt as CheckBox).isEnabled =
                        isAhead(moment, morningResult.riseTime?.withZoneSameInstant(zone))
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningCt as CheckBox).isEnabled =
                        isAhead(
                            moment,
                            (sun as RiseSetResult?)?.setTime?.withZoneSameInstant(zone)
                        )

                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: CIVIL: morning=" + morningResult.riseTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningCt as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: CIVIL: evening=" + (sun as RiseSetResult?)?.setTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningCt as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                }

                Twilight.GOLDEN -> {
                    val morningResult = blue as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningGh as CheckBox).isEnabled =
                        isAhead(moment, morningResult.riseTime?.withZoneSameInstant(zone))
                    val eveningResult = golden as RiseSetResult
                    (binding!!.alarm2 as Alarm2Binding).checkBoxEveningGh.isEnabled =
                        isAhead(moment, eveningResult.setTime?.withZoneSameInstant(zone))

                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: GOLDEN: morning=" + morningResult.riseTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningGh as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: GOLDEN: evening=" + eveningResult.setTime
                                ?.withZoneSameInstant(zone) + "[" +
                                (binding!!.alarm2 as Alarm2Binding).checkBoxEveningGh
                                    .isEnabled + "]",
                            null
                        )
                    }
                }

                Twilight.BLUE -> {
                    val morningResult = civil as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningBh as CheckBox).isEnabled =
                        isAhead(moment, morningResult.riseTime?.withZoneSameInstant(zone))
                    val eveningResult = blue as RiseSetResult
                    ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningBh as CheckBox).isEnabled =
                        isAhead(moment, eveningResult.setTime?.withZoneSameInstant(zone))

                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: BLUE: morning=" + morningResult.riseTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxMorningBh as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                    if (DebugLog.level() > 0) {
                        DebugLog.debug(
                            "update: BLUE: evening=" + eveningResult.setTime
                                ?.withZoneSameInstant(zone) + "[" +
                                ((binding!!.alarm2 as Alarm2Binding).checkBoxEveningBh as CheckBox)
                                    .isEnabled + "]",
                            null
                        )
                    }
                }

                else -> {
                }
            }
        }
    }

    override fun update(observable: Observable?, data: Any?) {
        if (observable is EphemerisModel) {
            requestUpdate(view)
        }
    }

    /**
     * Update UI to match session data
     */
    @Synchronized
    fun requestUpdate(view: View?) {
        if (view == null)
            return

        if (updatePending)
            return

        updatePending = true

        scope.launch {
            val dataSet = ModelHolder.getModel().results
            view.post {
                updatePending = false
                updateCheckboxStates(view, dataSet)
            }
        }
    }
}
