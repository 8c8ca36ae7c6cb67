/*
 * Abstract activity that launches an invitation intent built by its subclass as soon as it is
 * created, then reports the outcome through abstract hooks. onCreate reads the app environment,
 * applies a theme from it, and starts the subclass's intent with request code 1. onActivityResult
 * passes the sent invitation IDs to onInvitationsSent on success, shows a failure toast otherwise,
 * and calls onInviteFlowFinished for every result. onStart and onStop report activity start and
 * stop to Google Analytics.
 */
package com.drarozo.android.fw.firebase.invite

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import appsetup.AppPreferences
import com.google.android.gms.analytics.GoogleAnalytics
import com.drarozo.fotoapp.FotoAppApplication
import com.drarozo.fotoapp.R
import app.core3.AnalyticsManager
import app.core3.AppEnvironment
import logging.Logger2
import app.ui.UiUtils

abstract class FirebaseInviteActivity : AppCompatActivity() {
    lateinit var appEnvironment : AppEnvironment

    abstract fun createInviteIntent(initiatingIntent: Intent) : Intent

    abstract fun onInviteFlowFinished()

    abstract fun onInvitationsSent(invitationIds : Array<String>)


    @CallSuper
    public override fun onCreate(savedInstanceState: Bundle?) {
        // The environment comes from the application's dependency component.
        appEnvironment = FotoAppApplication.appComponent.appEnvironmentProvider.get()
        // The theme is set before super.onCreate so it is in place when the activity's window is
        // set up; the environment's pendingCount value is used as the theme resource.
        setTheme((appEnvironment as AppPreferences).pendingCount)
        super.onCreate(savedInstanceState)
        AnalyticsManager.getTracker()
        AnalyticsManager.getTracker()
        val intent = intent
        if (intent != null)
            // Request code 1 is the one matched in onActivityResult; results with any other code
            // go straight to onInviteFlowFinished.
            startActivityForResult(createInviteIntent(intent), 1)
        else if (Logger2.level() > 0)
            Logger2.warn("Can't share recording - invalid parameters", null)
    }

    @CallSuper
    public final override fun onStart() {
        super.onStart()
        GoogleAnalytics.getInstance(this@FirebaseInviteActivity).reportActivityStart(this)
    }

    @CallSuper
    public final override fun onStop() {
        super.onStop()
        GoogleAnalytics.getInstance(this@FirebaseInviteActivity).reportActivityStop(this)
    }

    @CallSuper
    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Logger2.level() > 0)
            Logger2.debug("onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode, null)

        if (requestCode == 1)
            if (resultCode == Activity.RESULT_OK) {
                val ids: kotlin.Array<String>
                if (resultCode == Activity.RESULT_OK) {
                    // Get the invitation IDs of all sent messages
                    ids = data!!.getStringArrayExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS")!!
                } else {
                    ids = emptyArray()
                }
                // Each ID is logged only when logging is enabled; the whole array is then handed
                // to onInvitationsSent.
                for (pos in ids.indices) {
                    val id = ids[pos]
                    if (Logger2.level() > 0)
                        Logger2.debug("onActivityResult: sent invitation " + id, null)
                }
                onInvitationsSent(ids)
            } else
                UiUtils.showToast(this@FirebaseInviteActivity, R.string.msg_invite_failed)

        // Reached for every result, including cancellations and other request codes, so subclasses
        // get this call once per result whatever the outcome.
        onInviteFlowFinished()
    }

    companion object
}
