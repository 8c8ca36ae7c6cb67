/*
 * A base onboarding page that shows a title, a description, an image and a background colour, all
 * taken from resource ids or a colour int. The values arrive through the fragment arguments in
 * onCreate, are written to the saved state in onSaveInstanceState and are read back in
 * onActivityCreated. All three places use the same five keys. onCreateView inflates the subclass's
 * layoutRes, and onViewCreated fills whichever of the standard views that layout contains.
 */
package app.onboarding3

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.onboarding2.OnboardingStep
import app.onboarding2.OnboardingStyle
import com.drarozo.fotoapp.R

abstract class OnboardingFragment : Fragment(), OnboardingStep, OnboardingStyle {

    companion object

    /**
     * Zero means unset; for drawableRes, zero makes onViewCreated skip the image.
     */
    protected var titleRes: Int = 0
    protected var descriptionRes: Int = 0
    var backgroundColorRes: Int = 0
    /**
     * Color.WHITE serves as the "no explicit colour" marker that makes onViewCreated resolve
     * backgroundColorRes instead.
     */
    var backgroundColor: Int = Color.WHITE
    protected var drawableRes: Int = 0

    var mainLayout: ConstraintLayout? = null

    @get:LayoutRes abstract val layoutRes: Int

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // These keys must match the ones written in onSaveInstanceState, and any values found
        // replace the ones onCreate took from the arguments.
        if (savedInstanceState != null) {
            titleRes = savedInstanceState.getInt("dialogTitle")
            descriptionRes = savedInstanceState.getInt("desc")
            backgroundColorRes = savedInstanceState.getInt("bg_color")
            backgroundColor = savedInstanceState.getInt("bg_color_int", Color.WHITE)
            drawableRes = savedInstanceState.getInt("drawable")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment instance is kept across configuration changes, so its fields survive when
        // the activity is recreated.
        retainInstance = true

        arguments?.run {
            // An empty bundle returns from onCreate at once, leaving every field at its default.
            if (isEmpty) return

            titleRes = getInt("dialogTitle")
            descriptionRes = getInt("desc")
            backgroundColorRes = getInt("bg_color")
            backgroundColor = getInt("bg_color_int", Color.WHITE)
            drawableRes = getInt("drawable")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("dialogTitle", titleRes)
        outState.putInt("desc", descriptionRes)
        outState.putInt("bg_color", backgroundColorRes)
        outState.putInt("bg_color_int", backgroundColor)
        outState.putInt("drawable", drawableRes)

        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description) 
        val image = view.findViewById<ImageView>(R.id.image)
        mainLayout = view.findViewById<ConstraintLayout>(R.id.main)

        // The safe calls let a layout without a title or description view skip that view.
        title?.text = resources.getString(titleRes)
        description?.text = resources.getString(descriptionRes)

        if (drawableRes != 0 && image != null) {
            image.setImageResource(drawableRes)
        }

        mainLayout?.run {
            // For example, a bg_color_int of 0xFF000000 is applied as is, while the default WHITE
            // falls back to the colour resource in backgroundColorRes.
            setBackgroundColor(if (backgroundColor != Color.WHITE) {
                backgroundColor
            } else {
                ContextCompat.getColor(requireContext(), backgroundColorRes)
            })
        }
    }
}
