package com.drarozo.fotoapp.onboarding

import android.os.Bundle
import android.util.TypedValue
import android.widget.LinearLayout
import app.blog.AppInitializer
import app.core3.AppEnvironment
import app.onboarding3.CalculationsOnboardingFragment
import app.onboarding3.NavigationsOnboardingFragment
import app.onboarding3.ToolsOnboardingFragment
import com.drarozo.android.fw.onboarding.OnboardingActivity
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import com.drarozo.fotoapp.startup.FotoAppStartupActivity
import pager.ActionHandler
import javax.inject.Inject

/**
 * Onboarding presentation for the app.
 */
class MyOnboardingActivity : OnboardingActivity() {

    companion object

    @Inject
    lateinit var fotoAppStartupInit: AppInitializer

    @Inject
    lateinit var appEnvironment: AppEnvironment

    init {
        // Injection runs at construction, so the lateinit fields are set before onCreate reads
        // them.
        val component = FotoAppApplication.appComponent
        fotoAppStartupInit = component.startupInitProvider.get()
        appEnvironment = component.appEnvironmentProvider.get()
    }

    override val config: AppEnvironment
        get() = appEnvironment

    /**
     * The target activity that is launched once the onboarding process is complete.
     * @return the activity's java class object to launch the activity
     */
    override val targetActivity: Class<*>
        get() = FotoAppStartupActivity::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // make sure the startup initialisation is done before starting
        fotoAppStartupInit.initialiseAll(this)

        super.onCreate(savedInstanceState)

        // set the color of the bottom bar in the onboarding
        val typedValue = TypedValue()
        // Passing true follows attribute references, so data holds the final color value rather
        // than a reference id.
        theme.resolveAttribute(R.attr.onboardingBackgroundColor, typedValue, true)
        val customColor = typedValue.data
        // When the layout has no bottom view, the color is not applied and nothing fails.
        findViewById<LinearLayout>(R.id.bottom)?.setBackgroundColor(customColor)

        // parameters example:
        val builder = Bundle()
        builder.putInt("dialogTitle", R.string.onboarding_calculations_title)
        builder.putInt("desc", R.string.onboarding_calculations_description)
        // All three slides use the same theme color, so the bottom bar and slides match.
        builder.putInt("bg_color_int", customColor)
        builder.putInt("drawable", 0)

        val slide1 = CalculationsOnboardingFragment()
        slide1.arguments = builder

        // register with activity
        addPage(slide1)

        // parameters example:
        val builder2 = Bundle()
        builder2.putInt("dialogTitle", R.string.onboarding_navigations_title)
        builder2.putInt("desc", R.string.onboarding_navigations_description)
        builder2.putInt("bg_color_int", customColor)
        builder2.putInt("drawable", 0)

        val slide2 = NavigationsOnboardingFragment()
        slide2.arguments = builder2

        // register with activity
        addPage(slide2)

        // parameters example:
        val builder3 = Bundle()
        builder3.putInt("dialogTitle", R.string.onboarding_tools_title)
        builder3.putInt("desc", R.string.onboarding_tools_description)
        builder3.putInt("bg_color_int", customColor)
        builder3.putInt("drawable", 0)

        val slide3 = ToolsOnboardingFragment()
        slide3.arguments = builder3

        // register with activity
        addPage(slide3)

        // The listener is stored even if viewPager is null; it is only registered when a pager
        // exists.
        pageListener = ActionHandler().also { viewPager?.addOnPageChangeListener(it) }
    }
}
