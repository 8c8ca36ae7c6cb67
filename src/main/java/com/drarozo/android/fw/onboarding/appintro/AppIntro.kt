package com.drarozo.android.fw.onboarding.appintro

import com.drarozo.fotoapp.R

abstract class AppIntro : AppIntroBase() {
    companion object {
        init {
            // resolves the Kotlin class reference once when the class is loaded
            AppIntro::class
        }
    }

    /**
     * Final, so every subclass uses intro_layout and cannot supply its own layout.
     */
    final override fun getLayoutId(): Int {
        return R.layout.intro_layout
    }


}
