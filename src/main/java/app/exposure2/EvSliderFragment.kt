/*
 * Shows an EV value with a seek bar that spans the full EV range, five evenly spaced range labels,
 * and an optional example image. Subclasses supply the value through fetchEvData and receive the
 * user's choice through onSliderChanged. The seek bar is set up in onViewCreated and, if missing,
 * again in refreshViews. onResume refreshes the texts, the bar position and the image. The
 * showImage flag survives recreation through the saved state.
 */
package app.exposure2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.exposure3.DefaultModel
import app.exposure3.EvThumbnails
import app.exposure3.ExposureValueDefault
import app.exposure3.ExposureValues
import app.exposure3.IsoValue
import app.multi.ExposureTextFormatter
import app.scale.FocalLengthConverter
import com.drarozo.fotoapp.R
import java.util.Observer

/**
 * Slider-based EV calculator. Shows the EV value together with a seek bar
 * that lets the user pick the EV value directly, and optionally an example
 * image for the current value.
 */
abstract class EvSliderFragment : Fragment(), Observer {

    private var evSeekBar: SeekBar? = null
    private var evText2: TextView? = null
    private var evValue2: TextView? = null
    private var lockButton: ImageButton? = null
    /**
     * Number of seek bar steps across the whole EV range. It is also the divisor when progress is
     * turned back into an EV value.
     */
    private val seekBarMax: Int = 100
    private val evRange: ExposureValues = ExposureValueDefault.INSTANCE
    /**
     * Created on first use. It needs both minStop and maxStop to be non-null at that point, or the
     * !! throws.
     */
    private val evMapper: Lazy<FocalLengthConverter> = lazy { FocalLengthConverter(seekBarMax, evRange.minStop!!.value, evRange.maxStop!!.value, app.ui.ScaleMode.LINEAR) }
    protected var imageContainer: View? = null
    private var currentImage: ImageView? = null
    private var evImage1: ImageView? = null
    private var evImage2: ImageView? = null
    /**
     * Saved under "showImage" and restored in onActivityCreated. When false, updateImage returns
     * before touching the image views.
     */
    protected var showImage: Boolean = false

    abstract val isLockVisible: Boolean

    /**
     * Used only by updateImage. The texts and the seek bar use fetchEvData instead, so the two can
     * differ if a subclass overrides one and not the other.
     */
    open fun getEvData(): IsoValue? = DefaultModel.INSTANCE.exposureValue

    /** Called with the EV value the user picked on the seek bar. */
    abstract fun onSliderChanged(value: Double)

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_ev_slider, container, false)

    /**
     * Runs after onViewCreated, which has already set the container's visibility from the default
     * flag. The restored flag is applied to it here again.
     */
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            showImage = savedInstanceState.getBoolean("showImage")
            imageContainer?.visibility = if (showImage) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        view?.let { refreshViews(it) }
        updateImage()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("showImage", showImage)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        evText2 = view.findViewById(R.id.textView_calcev_ev2_text)
        evValue2 = view.findViewById(R.id.textView_calcev_ev2)
        lockButton = view.findViewById(R.id.ImageButton_calcev_ev_lock)
        imageContainer = view.findViewById(R.id.imageViewContainer)
        evImage1 = view.findViewById(R.id.ImageView_ev_image1)
        evImage2 = view.findViewById(R.id.ImageView_ev_image2)

        // The lock button is only hidden here. Nothing in this class shows it again.
        if (!isLockVisible) {
            lockButton?.visibility = View.GONE
        }

        setupSeekBar(view)
        imageContainer?.visibility = if (showImage) View.VISIBLE else View.GONE
    }

    abstract fun fetchEvData(): IsoValue?

    fun setupSeekBar(view: View) {
        evSeekBar = view.findViewById(R.id.seekBar_ev)
        evSeekBar?.max = seekBarMax
        evSeekBar?.let { bar ->
            val converter = evMapper.value
            // fetchEvData must return a value while the seek bar is being set up, or this throws.
            val data = fetchEvData()!!
            bar.progress = converter.toProgress(data.value)
        }
        evSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Linear mapping from progress to EV. For example, with a range of 0 to 20,
                    // progress 25 gives 0 + 20 / 100 × 25 = 5. Only changes made by the user are
                    // reported, so setting progress in code does not call onSliderChanged.
                    val evValue = evRange.minStop!!.value + (evRange.maxStop!!.value - evRange.minStop!!.value) /
                            seekBarMax * progress
                    onSliderChanged(evValue)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit
        })

        // Labels spread evenly between the lowest and highest EV of the range.
        val min = evRange.minStop!!.value
        val max = evRange.maxStop!!.value
        // The step is (max − min) / 4 for the five labels. A range of 0 to 20 is labelled 0, 5,
        // 10, 15 and 20.
        evLabelIds.forEachIndexed { index, id ->
            ExposureTextFormatter.setEvText(
                requireActivity(),
                view.findViewById(id),
                min + (max - min) / (evLabelIds.size - 1) * index,
                false,
                false,
                null
            )
        }
    }

    fun refreshViews(view: View) {
        val data = fetchEvData() ?: return
        ExposureTextFormatter.showEvText(requireActivity(), evText2, data)
        ExposureTextFormatter.showEvValue(requireActivity(), evValue2, data)
        // The seek bar is built only once. Later calls just move its thumb to the current value.
        if (evSeekBar == null) {
            setupSeekBar(view)
        }
        evSeekBar?.let {
            it.progress = evMapper.value.toProgress(data.value)
        }
        updateImage()
    }

    /** Cross-fades between the two image views to show the example image for the current EV. */
    fun updateImage() {
        val data = getEvData() ?: return
        if (!showImage) return
        // The image shown so far fades out over 500 ms while the other view fades in over the same
        // time.
        val oldImage = currentImage
        if (oldImage != null) {
            oldImage.clearAnimation()
            oldImage.animate().alpha(0f).setDuration(500)
        }
        // Alternates between the two image views. The first call uses evImage1, each later call
        // the view not currently shown.
        val newImage = if (currentImage == evImage1) evImage2 else if (currentImage == evImage2) evImage1 else evImage1
        currentImage = newImage
        newImage ?: return
        imageContainer?.visibility = if (showImage) View.VISIBLE else View.GONE
        newImage.alpha = 0f
        newImage.scaleType = ImageView.ScaleType.FIT_CENTER
        // The thumbnail is chosen by the EV value from getEvData, not from fetchEvData.
        val thumbnail = EvThumbnails.loadThumbnail(requireContext(), data.value)
        if (context != null) {
            thumbnail.cornerRadius =
                requireContext().resources.getDimensionPixelSize(R.dimen.ev_image_corner_radius).toFloat()
        }
        newImage.setImageDrawable(thumbnail)
        newImage.clearAnimation()
        newImage.animate().alpha(1f).setDuration(500)
        newImage.bringToFront()
    }

    companion object {
        private val evLabelIds: Array<Int> =
            arrayOf(R.id.evLabel1, R.id.evLabel2, R.id.evLabel3, R.id.evLabel4, R.id.evLabel5)
    }
}
