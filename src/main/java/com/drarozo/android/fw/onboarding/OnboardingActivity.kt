/*
 * Skipping or finishing onboarding marks it done in OnboardingPrefs and starts the subclass's
 * targetActivity; config's pendingCount sets the theme.
 */
package com.drarozo.android.fw.onboarding

import android.content.Intent
import android.os.Bundle
import app.core3.AppEnvironment
import appsetup.AppPreferences
import com.drarozo.android.fw.onboarding.appintro.AppIntro
import app.prefs2.OnboardingPrefs

abstract class OnboardingActivity : AppIntro() {
    abstract val config: AppEnvironment
    abstract val targetActivity: Class<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the theme applies before views are built; config must also
        // implement AppPreferences or this cast throws.
        setTheme((config as AppPreferences).pendingCount)
        super.onCreate(savedInstanceState)
    }

    final override fun onSkipPressed() {
        OnboardingPrefs.setOnboarding(this, true)
        // Launch the target activity
        val intent = Intent(this, targetActivity).apply {
            // CLEAR_TOP removes activities above an existing targetActivity instance.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    final override fun onDonePressed() {
        OnboardingPrefs.setOnboarding(this, true)
        // Launch the target activity
        val intent = Intent(this, targetActivity).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }
}
