package com.drarozo.android.fw.onboarding.appintro

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.drarozo.fotoapp.R

/**
 * This is the base Activity class for on boarding an App into the user experience. You override
 * this class to provide your customizations. At this level of the class hierarchy it provides little
 * more than the ability to set the background view of the guide activity.
 */
public abstract class AppIntro2 : AppIntroBase() {

  lateinit var backgroundFrame: FrameLayout

  override fun getLayoutId(): Int {
    return R.layout.intro_layout2
  }

  /**
   * Final, so subclasses cannot skip the backgroundFrame lookup.
   */
  final override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Done after super.onCreate; setBackgroundView before this throws because backgroundFrame is
    // lateinit.
    backgroundFrame = findViewById<FrameLayout>(R.id.background)!!
  }

  public fun setBackgroundView(view: View){
    backgroundFrame.addView(view)
  }
}
