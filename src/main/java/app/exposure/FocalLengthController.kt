/*
 * Keeps a focal-length text field, a seek bar and four scale labels in step with the distance
 * value of a Measurable model. Typed text is collected into pendingInput by a text watcher and
 * committed by applyInput on an editor action or loss of focus, while seek bar drags are converted
 * with focalLengthConverter and written straight to the model. applySettings sets the allowed
 * range from a Lens or from defaults, clamps the model into it, and rebuilds the converter, seek
 * bar and labels. The model calls back through update, which resyncs the widgets and, when a
 * LensHolder sends a lens notification, reapplies its lens first.
 */
package app.exposure

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import app.camera.ModePair as DataNotification
import app.camera.Measurable
import app.camera.NumericUtils
import app.camera.ResultType
import app.exposure3.Lens
import app.exposure3.LensHolder
import logging.Logger2
import app.scale.FocalLengthConverter
import app.ui.ScaleMode
import app.ui.UiUtils
import com.drarozo.fotoapp.R
import java.util.Observable
import java.util.Observer
import kotlin.math.exp
import kotlin.math.ln

class FocalLengthController(
    context: Context,
    parentView: View,
    val model: Measurable,
    private val dataContext: ResultType,
    settings: Lens?
    ) : Observer {
    private var context: Context
    /**
     * Passed to every FocalLengthConverter built here; the labels use the same logarithmic
     * spacing.
     */
    private val scaleType: ScaleMode = ScaleMode.LOGARITHMIC
    /**
     * Step count used when no lens is given.
     */
    private val defaultSteps: Int = 100
    private val editText: EditText?
    private val seekBar: SeekBar?
    private var updating: Boolean = false
    /**
     * Latest text in editText, written by the text watcher and consumed and cleared by applyInput;
     * null means there is nothing to commit.
     */
    private var pendingInput: String? = null
    private lateinit var focalLengthConverter: FocalLengthConverter
    private var minLength: Double = 1.0
    private var maxLength: Double = 1000.0
    /**
     * Seek bar maximum: 1 for a prime lens, the rounded focal span for a zoom, defaultSteps with
     * no lens.
     */
    private var progressMax: Int = defaultSteps
    private val labelLayout: View?
    private val labelParent: View = parentView

    /**
     * Views are looked up before applySettings runs because it writes to seekBar, editText and
     * labelLayout; labelParent is already set, since property initializers declared above this
     * block run before it.
     */
    init {
        val labelIds = intArrayOf(R.id.lenLabel1, R.id.lenLabel2, R.id.lenLabel3, R.id.lenLabel4)
        this.context = context.getApplicationContext()
        editText = parentView.findViewById<View>(R.id.editText_focalLength) as EditText
        seekBar = parentView.findViewById<View>(R.id.seekBar_focalLength) as SeekBar
        labelLayout = parentView.findViewById(R.id.layout_label)

        applySettings(settings)
        showValue(model.getDistance())
        editText?.setOnEditorActionListener { _, _, _ ->
            applyInput()
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the commit.
            false
        }
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                synchronized(this) {
                    pendingInput = s.toString()
                }
            }

        })
        editText?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // if losing focus, commit input if different from existing value
                applyInput()
            }
        }

        // convert minLength and maxLength to a logarithmic scale, picking 4 points
        val start = ln(minLength)
        val end = ln(maxLength)
        val numPoints = 4
        // With the default range 1 to 1000, start is 0 and end is ln 1000 ≈ 6.908; the fractions
        // 0, 1/3, 2/3 and 1 give labels of 1, 10, 100 and 1000.
        for (n in 0..numPoints - 1) {
            val id = labelIds[n]

            // Step through the logarithmic scale
            val logValue = start + (end - start) * (n / (numPoints - 1).toDouble())

            // The anti-logarithm is the real, corresponding value
            val focalLength = exp(logValue)

            val item = parentView.findViewById<View>(id) as TextView

            val context = this.context
            val locale = context.resources.configuration.locale
            val s = if (focalLength.isInfinite()) context.resources.getString(R.string.msg_infinity) else String.format(locale, "%.0f", focalLength)
            item.text = s
        }
        // Built from the limits in force at this point; later applySettings calls rebuild it from
        // the new minLength and maxLength.
        focalLengthConverter = FocalLengthConverter(progressMax, minLength, maxLength, scaleType)
        seekBar?.max = progressMax
        // Uses the model distance after applySettings may already have clamped it into range.
        seekBar?.progress = focalLengthConverter.toProgress(model.getDistance())
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                if (seekBar != null) {
                    // Only user drags write to the model; setProgress calls from applySettings and
                    // syncSeekBar are ignored here, so they cannot push a rounded value back into
                    // the model.
                    if (fromUser) {
                        model.setDistance(focalLengthConverter.toValue(progress), dataContext)
                    }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })
        // Registered last, so update cannot run before the converter and views are ready.
        model.addObserver(this)
    }

    // updated whenever a lens is selected or is fed to it
    fun applySettings(settings: Lens?) {
        // Whether the lens has a single focal length; it decides below whether the field is
        // editable and whether the seek bar and labels are shown.
        val prime: Boolean

        if (settings != null) {
            prime = settings.isPrime
            if (prime) {
                val focalLength = settings.minFocalLength
                maxLength = focalLength
                minLength = focalLength
                // A prime lens pins both limits to minFocalLength and sets the model to that
                // value; a single step suffices, and the bar is hidden below.
                progressMax = 1
                model.setDistance(focalLength, dataContext)
            } else {
                minLength = settings.minFocalLength
                maxLength = settings.maxFocalLength
                // One step per unit of span, e.g. 18 to 55 gives 37 steps.
                progressMax = Math.round(maxLength - minLength).toInt()
            }
        } else {
            minLength = 1.0
            maxLength = 1000.0
            progressMax = defaultSteps
            prime = false
        }

        // force the current value to be within limits
        val current = model.getDistance()
        // Clamp example: a model at 200 with a 24 to 70 lens becomes 70.
        if (current < minLength) {
            model.setDistance(minLength, dataContext)
        } else if (current > maxLength) {
            model.setDistance(maxLength, dataContext)
        }

        // The converter is built from the limits and step count just set, so it is replaced each
        // time they change.
        focalLengthConverter = FocalLengthConverter(progressMax, minLength, maxLength, scaleType)
        seekBar?.max = progressMax
        seekBar?.progress = focalLengthConverter.toProgress(model.getDistance())
        updateLabels()

        // For a prime lens the field cannot take focus or clicks, so there is no typing and no
        // focus loss to reach applyInput.
        editText?.isFocusable = !prime
        editText?.isClickable  = !prime
        editText?.isFocusableInTouchMode  = !prime
        seekBar?.visibility = if (prime) View.GONE else View.VISIBLE
        labelLayout?.visibility = if (prime) View.GONE else View.VISIBLE
    }

    private fun updateLabels() {
        val labelIds = intArrayOf(R.id.lenLabel1, R.id.lenLabel2, R.id.lenLabel3, R.id.lenLabel4)
        val start = ln(minLength)
        val end = ln(maxLength)
        for (n in labelIds.indices) {
            val focalLength = exp(start + (end - start) * (n / (labelIds.size - 1).toDouble()))
            val item = labelParent.findViewById<View>(labelIds[n]) as TextView
            val locale = context.resources.configuration.locale
            item.text = if (focalLength.isInfinite()) context.resources.getString(R.string.msg_infinity) else String.format(locale, "%.0f", focalLength)
        }
    }

    @Synchronized
    private fun applyInput() {
        if (pendingInput != null && pendingInput!!.length != 0) {
            try {
                val value = pendingInput!!.toDouble()
                if (value == model.getDistance()) return
                var outOfRange = false
                var range = value
                if (value > maxLength) {
                    range = maxLength
                    outOfRange = true
                } else if (value < minLength) {
                    range = minLength
                    outOfRange = true
                }
                if (outOfRange) {
                    showValue(range)
                    UiUtils.showToast(
                        context,
                        R.string.msg_range_exceeded
                    )
                }
                model.setDistance(range, dataContext)
            } catch (ex: Exception) {
                if (Logger2.level() > 0) Logger2.error("processInput exception", ex)
                model.setDistance(Double.NaN, dataContext)
            }
            pendingInput = null
        }
    }

    private fun showValue(value: Double) {
        val text = editText!!.text
        val locale = context.resources.configuration.locale
        // Formats with no decimals, so 50.4 shows as "50".
        val s = if (value.isInfinite()) context.resources.getString(R.string.msg_infinity) else String.format(locale, "%.0f", value)
        // Leaving the field untouched when it already shows this text avoids clear and append,
        // each of which fires the text watcher and rewrites pendingInput.
        if (s == text.toString()) return
        val editable = editText.text
        if (editable != null) editable.clear()
        editText.append(s)
    }

    fun syncSeekBar() {
        // update progress bar silently, but only if different
        val newProgress = model.getDistance()
        showValue(newProgress)
        val progress: Int = seekBar!!.getProgress()
        val target = focalLengthConverter.toProgress(newProgress)
        // Progress only moves when NumericUtils.isWithinPercent rejects the current position
        // against the target with 1.0, so small differences leave the thumb where it is.
        if (!NumericUtils.isWithinPercent(progress.toDouble(), target.toDouble(), 1.0)) {
            seekBar.setProgress(target)
        }
    }

    override fun update(observable: Observable?, o: Any?) {
        // Blocks re-entry: setDistance calls made by applySettings can notify this observer again
        // on the same call path, and the nested update returns at once.
        if (updating) return
        updating = true
        val notification = o as DataNotification
        // dispatch on the position of the notified parameter within its enum
        when (notification.parameter.ordinal) {
            2 -> {
                syncSeekBar()
            }
            6, 10 -> {
                // The range is replaced only when the notifier is a LensHolder; other sources of
                // these notifications just resync.
                if (observable is LensHolder) {
                    applySettings(observable.lens)
                }
                syncSeekBar()
            }
        }
        updating = false
    }

    companion object {
    }
}
