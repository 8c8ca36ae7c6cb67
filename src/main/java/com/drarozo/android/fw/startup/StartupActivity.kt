package com.drarozo.android.fw.startup

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.preference.PreferenceManager
import app.startup.StartupActions
import app.ui.ActionCallback
import com.drarozo.android.fw.terms.TermsActivity
import com.drarozo.android.fw.ui.ToolbarFragmentActivity

/**
 * The base of the launcher: it hands on a deep link the app was opened with and shows the start
 * screen (getContentLayoutId) whose actions go to createActionCallback; runStartupCheck shows the
 * terms until they are accepted, then the onboarding until it is done.
 */
abstract class StartupActivity : ToolbarFragmentActivity() {

    abstract fun getContentLayoutId(): Int

    abstract fun createActionCallback(): ActionCallback

    abstract fun createFragment(): Any

    abstract fun openOnboarding()

    abstract fun openTerms()

    /** The cards of the start screen, or null for none. */
    open fun getCards(): LiveData<out Set<Any>>? {
        return null
    }

    /** Called with the link the app was opened with. */
    open fun onDeepLinkReceived(deepLink: Uri) {
    }

    final override val layoutResId: Int
        get() = getContentLayoutId()

    /** The start actions of the app. */
    val startupActions: StartupActions
        get() = StartupActions.INSTANCE

    fun prepareStartupActions(): StartupActions {
        return startupActions
    }

    /**
     * Opens the terms while they are not accepted (and closes this screen: the terms screen
     * comes back here once accepted), else the onboarding while it is not done.
     */
    fun runStartupCheck() {
        val termsAccepted = PreferenceManager.getDefaultSharedPreferences(this)
            .getBoolean(TermsActivity.KEY_TERMS_ACCEPTED, false)
        if (!termsAccepted) {
            openTerms()
            finish()
            return
        }
        val onboardingDone = getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE)
            .getBoolean("onboarding", false)
        if (!onboardingDone) {
            openOnboarding()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            intent?.data?.let { onDeepLinkReceived(it) }
        }
    }

    companion object {
        /** No intent flags. */
        const val NO_FLAGS = 0
    }
}
