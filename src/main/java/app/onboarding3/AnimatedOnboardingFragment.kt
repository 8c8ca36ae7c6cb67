/*
 * Provides the base for onboarding pages whose feature icons and titles are shown by an animator
 * set. onViewCreated binds each FeatureItem to its views, derives the icon scale ratios from
 * dimension resources, finds the placeholder views and registers a ViewLayoutListener on the root
 * view. The animatorSet field is started or cancelled as the visibility hint changes, cancelled
 * when the view is destroyed and dropped in onDestroy. Separately, onStop removes every pending
 * callback on handler.
 */
package app.onboarding3

import android.animation.AnimatorSet
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.animation.ViewLayoutListener
import com.drarozo.fotoapp.R
import logging.Logger2
import ub.FeatureItem

abstract class AnimatedOnboardingFragment : OnboardingFragment() {

    /**
     * Every use of this field in this class goes through a safe call, so while it is null the
     * class only logs or does nothing.
     */
    var animatorSet: AnimatorSet? = null

    lateinit var imageDummyStart: ImageView
    lateinit var imageDummyTop: ImageView

    lateinit var titleTopPosition: TextView

    var pivotX: Float = 0.0f
    var pivotY: Float = 0.0f

    var visibleToUser = false

    val firstStepDelay: Long = 3000L
    val secondStepDelay: Long = 3000L
    val thirdStepDelay: Long = 4000L
    val fourthStepDelay: Long = 5000L
    val stepDuration: Long = 1500L

    /**
     * These starting values are replaced in onViewCreated by ratios of dimension resources; for
     * example, a start size of 48 and an end size of 72 give 0.6666667.
     */
    var iconStartScale: Float = 0.6666667f
    val iconEndScale: Float = 1f
    var iconEnlargedScale: Float = 3.5555556f
    val iconMinScale: Float = 1f

    /**
     * All callbacks and messages queued on this handler are removed in onStop.
     */
    val handler: Handler = Handler()

    abstract val featureItems: Array<FeatureItem>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        featureItems.forEach { featureItem ->
            featureItem.icon = view.findViewById(featureItem.iconId)
            featureItem.title = view.findViewById(featureItem.titleId)

            if (Logger2.level() > 0) {
                val myIconStatus: String = featureItem.icon?.let { "defined" } ?: "null"
                val myTitleStatus: String = featureItem.title?.let { "defined" } ?: "null"

                Logger2.debug("resolve(${featureItem.fragment.javaClass.canonicalName}):" +
                        "myIcon is $myIconStatus, myTitle is $myTitleStatus", null)
            }
        }

        // Both ratios are taken relative to the end icon size, which is why iconEndScale stays at
        // 1.
        iconEnlargedScale = resources.getDimension(R.dimen.size_icon_enlarged) / resources.getDimension(R.dimen.size_icon_end)
        iconStartScale = resources.getDimension(R.dimen.size_icon_start) / resources.getDimension(R.dimen.size_icon_end)

        imageDummyStart = view.findViewById<ImageView>(R.id.image_start_dummy)!!
        imageDummyTop = view.findViewById<ImageView>(R.id.image_top_dummy)!!
        titleTopPosition = view.findViewById<TextView>(R.id.tvFeatureTitleTopPosition)!!
        val mainView = view.findViewById<ImageView>(R.id.image)

        // Registered as a global layout listener, so it is notified on layout passes of the whole
        // view tree.
        val viewLayoutListener = ViewLayoutListener(view, mainView, this, 2)
        view.viewTreeObserver.addOnGlobalLayoutListener(viewLayoutListener)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (Logger2.level() > 0) {
            Logger2.debug("setUserVisibleHint (${this.javaClass.canonicalName}): " +
                    "isVisibleToUser=$isVisibleToUser", null)
        }

        // When the page becomes visible, a set that has not started is started and a running one
        // is left alone; when the page is hidden, the set is cancelled.
        animatorSet?.run {
            if (isVisibleToUser) {
                if (!isStarted) {
                    startAnimation(this)
                } else {
                    if (Logger2.level() > 0) {
                        Logger2.debug("setUserVisibleHint(${this@AnimatedOnboardingFragment.javaClass.canonicalName}): " +
                                "animation already started", null)
                    }
                }
            } else {
                cancel()
            }
        } ?: run {
            if (Logger2.level() > 0) {
                Logger2.debug("setUserVisibleHint(${javaClass.canonicalName}): " +
                        "myAnimation is null", null)
            }
        }

        // This is set after the animator handling, so it records the latest hint even when
        // animatorSet is null.
        this.visibleToUser = isVisibleToUser
    }

    /**
     * The set comes in as a parameter rather than being read from the field, and a null argument
     * does nothing.
     */
    fun startAnimation(animatorSet: AnimatorSet?) {
        if (Logger2.level() > 0) {
            Logger2.debug("startAnimation", null)
        }

        animatorSet?.run {
            // hide icon and title before
            for (featureItem in featureItems) {
                featureItem.icon?.visibility = View.INVISIBLE
                featureItem.title?.visibility = View.INVISIBLE
            }

            // Visibility is reset before start(), so every icon and title is invisible when the
            // animation begins.
            start()
        }
    }

    override fun onStop() {
        super.onStop()

        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        animatorSet?.run {
            cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // After this, setUserVisibleHint only logs that the animation is null.
        animatorSet = null

        if (Logger2.level() > 0) {
            Logger2.debug("onDestroy (${javaClass.canonicalName})", null)
        }
    }
}
