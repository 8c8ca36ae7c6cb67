package com.drarozo.android.fw.onboarding.appintro

import android.animation.ArgbEvaluator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.onboarding2.IntroNavListener
import app.onboarding2.IntroPageChangeListener
import app.onboarding2.IntroPagerAdapter
import app.onboarding2.PageIndicator
import com.drarozo.fotoapp.R
import java.util.Vector

/**
 * Base of the onboarding activities: a pager of slides added with addPage, a dot indicator, and a
 * bottom bar with skip, back, next and done buttons. Subclasses give the layout and react to skip
 * and done.
 */
abstract class AppIntroBase : AppCompatActivity() {

    private val fragments = Vector<Fragment>()

    lateinit var pagerAdapter: IntroPagerAdapter
    lateinit var pager: AppIntroViewPager

    val viewPager: AppIntroViewPager?
        get() = if (::pager.isInitialized) pager else null

    var pageListener: ViewPager.OnPageChangeListener? = null
    var pageIndicator: PageIndicator? = null
    var bottomBar: View? = null
    var isBottomBarVisible = true
    var colorTransitionEnabled = false
    val argbEvaluator = ArgbEvaluator()

    /** Index of the slide shown last, -1 before the first one. */
    var currentPosition = -1

    /** Bar state while paging is locked: the next button is off. */
    var lockedBarState = false

    /** Bar state while the user may page on: the next button is on. */
    var nextBarState = true

    val slideCount: Int
        get() = fragments.size

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        pagerAdapter = IntroPagerAdapter(supportFragmentManager, fragments)
        pager = findViewById<AppIntroViewPager>(R.id.view_pager)!!
        pager.adapter = pagerAdapter
        pager.addOnPageChangeListener(IntroPageChangeListener(this))
        bottomBar = findViewById(R.id.bottom)

        findViewById<View>(R.id.skip)?.setOnClickListener(IntroNavListener(this, 0))
        findViewById<View>(R.id.next)?.setOnClickListener(IntroNavListener(this, 1))
        findViewById<View>(R.id.back)?.setOnClickListener(IntroNavListener(this, 2))
        findViewById<View>(R.id.done)?.setOnClickListener {
            val slide = pagerAdapter.getItem(pager.currentItem)
            onIntroDone(null, slide)
        }
    }

    /** Adds a slide at the end of the pager. */
    fun addPage(fragment: Fragment) {
        fragments.add(fragment)
        pagerAdapter.notifyDataSetChanged()
        updateIndicator()
        setBarState(nextBarState)
    }

    private fun updateIndicator() {
        val container = findViewById<LinearLayout>(R.id.indicator_container) ?: return
        container.removeAllViews()
        val indicator = pageIndicator ?: PageIndicator().also {
            it.context = this
            it.container = container
            it.selectedColor = 1
            it.unselectedColor = 1
            pageIndicator = it
        }
        indicator.dots = ArrayList<Any?>()
        indicator.dotCount = fragments.size
        for (i in 0 until fragments.size) {
            val dot = ImageView(this)
            container.addView(dot)
            indicator.dots.add(dot)
        }
        indicator.selectPage(if (::pager.isInitialized) pager.currentItem else 0)
    }

    /**
     * Shows the next button (enabled by state) on every slide but the last, which shows done.
     */
    fun setBarState(state: Boolean) {
        val last = pager.currentItem >= fragments.size - 1
        findViewById<View>(R.id.next)?.let {
            it.visibility = if (last) View.GONE else View.VISIBLE
            it.isEnabled = state
        }
        findViewById<View>(R.id.done)?.visibility = if (last) View.VISIBLE else View.GONE
        findViewById<View>(R.id.back)?.visibility = if (pager.currentItem > 0) View.VISIBLE else View.INVISIBLE
    }

    /** Moves on to the next slide. */
    open fun onNextPressed() {
        if (pager.currentItem < fragments.size - 1) {
            pager.currentItem = pager.currentItem + 1
        }
    }

    open fun onSkipPressed() {
    }

    open fun onDonePressed() {
    }

    /** Called once the intro ends, by skip or by done. */
    open fun onIntroFinished() {
    }

    open fun onSlideChanged(oldFragment: Fragment?, newFragment: Fragment?) {
    }

    /** Done on the slide shown: the subclass's done action, then the intro ends. */
    open fun onIntroDone(oldFragment: Fragment?, currentFragment: Fragment?) {
        onDonePressed()
        onIntroFinished()
        finishIntro(true)
    }

    fun finishIntro(finish: Boolean) {
        if (finish) {
            finish()
        }
    }
}
